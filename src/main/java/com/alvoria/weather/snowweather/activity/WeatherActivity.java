/*
 * Hosts the main weather screen, a ViewPager of city pages built by WeatherPagerAdapter from the
 * weather list cached in preferences plus an optional city id not yet in that cache. onCreate
 * loads the cache, builds the pager and wires the city-list button. The result code from
 * CityListActivity decides whether the pager is rebuilt from the reloaded cache, rebuilt with one
 * added city, or left as it is. A new intent recreates the activity so the whole onCreate path
 * runs again. Two deprecated methods fetch and parse weather directly over HTTP and are not called
 * anywhere in this class.
 */
package com.alvoria.weather.snowweather.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.dandelion.library.basic.JsonUtils;
import com.dandelion.library.basic.NetworkUtils;
import com.dandelion.library.basic.ToastLogUtils;
import com.dandelion.library.listener.OnFragmentInteractionListener;
import com.alvoria.weather.snowweather.BaseActivity;
import com.alvoria.weather.snowweather.R;
import com.alvoria.weather.snowweather.adapter.WeatherPagerAdapter;
import com.alvoria.weather.snowweather.gson.WBean;
import com.alvoria.weather.snowweather.model.WGather;
import com.alvoria.weather.snowweather.util.HttpUtil;
import com.alvoria.weather.snowweather.util.Snow;
import com.alvoria.weather.snowweather.util.Utility;
import com.alvoria.weather.snowweather.util.WeatherConverter;
import com.alvoria.weather.snowweather.util.WeatherUtils;

import java.io.IOException;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class WeatherActivity extends BaseActivity implements OnFragmentInteractionListener {

    /**
     * lastTime and stringWeather are read only by autoUpdateDataPerHourWhenCreate; lastTime starts
     * at 0, so its one-hour check passes on the first call.
     */
    private long lastTime=0;
    private String stringWeather;
    /**
     * City id given to the adapter alongside the cached list; null is passed whenever the pager is
     * rebuilt from the cache alone.
     */
    private String mNewCityId =null;
    private int mModeActivity;

    /**
     * 天气状况集合的缓存
     */
    private List<WGather> mGatherList;

    private Button btnCityList;

    private Toolbar toolbar;
    private ViewPager pagerWeather;
    private CircleIndicator circleIndicator;
    private WeatherPagerAdapter mWeatherPagerAdapter;


    /**
     * setIntent makes the new intent the one getIntent returns, and recreate rebuilds the
     * activity, so initData rereads the cache instead of reusing the old pager.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ToastLogUtils.log_d("[WeatherActivity--->onNewIntent()][start]------------",true);
        setIntent(intent);
        recreate();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData must run before initView, because initViewPager reads the mNewCityId and
        // mGatherList values set there.
        super.onCreate(savedInstanceState);
        ToastLogUtils.log_d("[WeatherActivity--->onCreate()][start]",true);
        setContentView(R.layout.activity_weather);
        setStatusBarTransparent();
        WeatherUtils.versionControl(this);
        /**
         * 初始化控件
         */
        btnCityList=findViewById(R.id.btn_weather_city);
        pagerWeather=findViewById(R.id.pager_weather_main);
        circleIndicator=findViewById(R.id.circle_indicator_view_pager_weather);
        toolbar=findViewById(R.id.toolbar_weather);
        setSupportActionBar(toolbar);
        ActionBar actionBar=getSupportActionBar();
        if (actionBar!=null){
            //显示标题栏  更改返回按钮为切换图标
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The home-as-up slot is reused: its icon is replaced by the change-city drawable.
            actionBar.setHomeAsUpIndicator(R.drawable.change_city);
        }
        initData();
        initView();
        initEvent();
    }

    /**
     * 数据初始化
     */
    private void initData(){
        ToastLogUtils.log_d("[WeatherActivity--->onCreate()-initData()][start]",true);
        /**
         * 启动Activity时清空mNewCityId
         */
        mNewCityId =null;
        // The result is used directly with size(), so getJsonData must return an empty list rather
        // than null when nothing is cached.
        mGatherList= JsonUtils.getJsonData(Snow.SP_FILE_WEATHER_CACHE,Snow.SP_KEY_WEATHER_CACHE,WGather.class);
        ToastLogUtils.log_d("【WeatherActivity---initData()】【mGatherList.size()】"+mGatherList.size(),true);
        /**
         * 缓存中没有天气数据时，获取初始城市Id
         */
        if (mGatherList.size()==0){
            mNewCityId= WeatherConverter.getCityIdByIndex(0,null,null);
            ToastLogUtils.log_d("[WeatherActivity---initData()][mGatherList.size() == 0]",true);
        }
    }

    private void initView() {
        ToastLogUtils.log_d("[WeatherActivity--->onCreate()-initView()][start]",true);
        initViewPager(mNewCityId,mGatherList,0);
    }

    private void initEvent() {
        ToastLogUtils.log_d("[WeatherActivity--->onCreate()-initEvent()][start]",true);
        btnCityList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This request code is the one onActivityResult reacts to.
                startActivityForResult(new Intent(WeatherActivity.this, CityListActivity.class),Snow.ACTIVITY_WEATHER_TO_CITYLIST);
            }
        });
    }

    private void initViewPager(String newCityId, List<WGather> gatherList, int position) {
        // A fresh adapter is built on every call rather than updating the old one, so each rebuild
        // reflects exactly the list passed in; position picks the starting page.
        mWeatherPagerAdapter=new WeatherPagerAdapter(this,getSupportFragmentManager(),newCityId,gatherList);
        pagerWeather.setAdapter(mWeatherPagerAdapter);
        // Keeps up to 8 pages on each side of the current one alive, so with at most 8 cities no
        // page is destroyed while swiping.
        pagerWeather.setOffscreenPageLimit(8);
        /**
         * 当前ViewPager显示的页面
         */
        pagerWeather.setCurrentItem(position);
        // The indicator is attached after the new adapter is set, so its dots follow the rebuilt
        // page count.
        circleIndicator.setViewPager(pagerWeather);
    }

    @Override
    public void onFragmentInteraction(int requestCode, Uri uri, Object obj) {
    }

    @Override
    public void onFragmentEvent(int type,int event) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ToastLogUtils.log_d("[WeatherActivity--->onDestroy()",true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the city-list request are handled; any other request code is ignored.
        if (requestCode==Snow.ACTIVITY_WEATHER_TO_CITYLIST){
            // Cities were only deleted or reordered, so the cache is reloaded and the pager
            // rebuilt at the first page with no new city id.
            if (resultCode==Snow.RESULT_CITY_DELETE_DRAG){
                /**
                 * 重新读取缓存并刷新页面
                 */
                mGatherList=JsonUtils.getJsonData(Snow.SP_FILE_WEATHER_CACHE,Snow.SP_KEY_WEATHER_CACHE,WGather.class);
                initViewPager(null,mGatherList,0);
            }
            // For RESULT_CITY_ADD_DELETE_DRAG every early exit below still rebuilds the pager from
            // the reloaded cache; for plain RESULT_CITY_ADD an early exit leaves the current pager
            // untouched.
            if (resultCode==Snow.RESULT_CITY_ADD||resultCode==Snow.RESULT_CITY_ADD_DELETE_DRAG){
                /**
                 * 重新读取缓存的天气数据
                 */
                mGatherList= JsonUtils.getJsonData(Snow.SP_FILE_WEATHER_CACHE,Snow.SP_KEY_WEATHER_CACHE,WGather.class);
                // Without a network the new city is not added; an error toast is shown instead.
                if (!NetworkUtils.hasNetwork()){
                    ToastLogUtils.showToast(getResources().getString(R.string.toast_network_error));
                    if (resultCode==Snow.RESULT_CITY_ADD_DELETE_DRAG){
                        /**
                         * 没有网络，则按缓存刷新页面
                         */
                        initViewPager(null,mGatherList,0);
                    }
                    return;
                }
                // Adding proceeds only while fewer than 8 cities are cached: with 7 cached an
                // eighth is accepted, with 8 cached the limit branch runs.
                if (mGatherList.size()<8){
                    // The chosen city's id comes from the result intent under
                    // INTENT_KEY_HE_CITY_ID, so data must be non-null on this path.
                    String str_id=data.getStringExtra(Snow.INTENT_KEY_HE_CITY_ID);
                    boolean isHave=false;
                    for (int i=0;i<mGatherList.size();i++){
                        ToastLogUtils.log_d(str_id+"---"+mGatherList.get(i).getSnowWeather().get(0).getBasic().getCid());
                        // A cached city is identified by the cid in the basic info of the first
                        // entry of its getSnowWeather list; a match means the city is already
                        // present.
                        if (str_id.equals(mGatherList.get(i).getSnowWeather().get(0).getBasic().getCid())){
                            isHave=true;
                            break;
                        }
                    }
                    if (isHave){
                        ToastLogUtils.showToast(getResources().getString(R.string.toast_city_exist));
                        /**
                         * 城市已经存在，则按缓存刷新页面
                         */
                        if (resultCode==Snow.RESULT_CITY_ADD_DELETE_DRAG){
                            initViewPager(null,mGatherList,0);
                        }
                        return;
                    }
                    // The new city id is passed with the cache and selected at index
                    // mGatherList.size(); with 3 cached cities the pager opens at position 3, one
                    // past the last cached page.
                    initViewPager(str_id,mGatherList,mGatherList.size());
                }else {
                    ToastLogUtils.showToast(getResources().getString(R.string.toast_city_amount_limit));
                    /**
                     * 超过最大数量，则按缓存刷新页面
                     */
                    if (resultCode==Snow.RESULT_CITY_ADD_DELETE_DRAG){
                        initViewPager(null,mGatherList,0);
                    }
                }
            }
        }
    }

    /**
     * 根据天气Id请求城市天气信息
     * @param cityId
     */
    @Deprecated
    public void requestWeather(String cityId){
        // The city id is concatenated into the query string and the whole address passed through
        // Snow.url before sending.
        String weatherUrl=Snow.url("http://weather.example/api/weather?cityid="+cityId+"&key=YOUR_API_KEY");
        HttpUtil.sendOkHttpRequest(weatherUrl, new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp calls back off the main thread, so the body is read and parsed here and
                // only the Toast is posted through runOnUiThread.
                final String responseText=response.body().string();
                final WBean wBean= Utility.handleWeatherResponse(responseText);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null parse result or any status other than ok counts as failure and
                        // shows the same toast as a network failure.
                        if (wBean!=null&&"ok".equals(wBean.status)){

                        }else {
                            Toast.makeText(WeatherActivity.this,"获取天气信息失败",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(WeatherActivity.this,"获取天气信息失败",Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * 解析缓存的天气信息，获取天气id
     */
    @Deprecated
    private void autoUpdateDataPerHourWhenCreate(){
        // 60*60*1000 is 3,600,000 ms, so the body runs only when more than one hour has passed
        // since lastTime.
        if (System.currentTimeMillis()-lastTime>60*60*1000){
            try {
                // Any exception from parsing or from reading wBean.basic, including on a null
                // wBean, is caught; its stack trace is printed and a welcome toast is shown.
                WBean wBean= Utility.handleWeatherResponse(stringWeather);
                String weatherId=wBean.basic.weatherId;
            }catch (Exception e){
                e.printStackTrace();
                Toast.makeText(this, "欢迎使用！", Toast.LENGTH_SHORT).show();
            }
        }
    }
}

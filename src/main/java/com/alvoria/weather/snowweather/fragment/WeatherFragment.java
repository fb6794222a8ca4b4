/*
 * Shows one city's weather page, chosen by the index passed to newInstance and, when the page is
 * being added, by a new city id. Once the views are bound, the cached WGather list is read from
 * the JSON store. The entry at the index is then shown; for a new city whose index equals the list
 * size, its weather is fetched instead. Pull-to-refresh fetches the same index again, at most once
 * per three minutes per city. A successful result is written back into the cached list, shown and
 * timestamped. The host activity must implement OnFragmentInteractionListener.
 */
package com.alvoria.weather.snowweather.fragment;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.dandelion.library.basic.DateUtils;
import com.dandelion.library.basic.JsonUtils;
import com.dandelion.library.basic.NetworkUtils;
import com.dandelion.library.basic.PreferenceUtils;
import com.dandelion.library.basic.ToastLogUtils;
import com.dandelion.library.callback.OnRequestCallback;
import com.dandelion.library.listener.OnFragmentInteractionListener;
import com.alvoria.weather.snowweather.R;
import com.alvoria.weather.snowweather.model.WGather;
import com.alvoria.weather.snowweather.rxjava.RxJavaWeather;
import com.alvoria.weather.snowweather.util.BackgroundUtils;
import com.alvoria.weather.snowweather.util.Snow;
import com.alvoria.weather.snowweather.util.WeatherConverter;

import java.util.List;

/**
 * 功能：一个Fragment用于展示一个Weather
 */
public class WeatherFragment extends Fragment{

    /**
     * 定义用于传递的参数key
     */
    private static final String ARG_PARAM1 = "param1";
    /**
     * Key for the new city id; when it is absent, getString returns null and the page works in
     * refresh mode.
     */
    private static final String ARG_PARAM2 = "param2";
    /**
     * Non-null only for a page created to add a city, which makes readWeatherData fetch and
     * storeWeatherData append instead of overwrite.
     */
    private String mNewCityId = null;

    /**
     * 定义传递的参数value
     */
    private int mId;
    private String mParam1;
    private String mParam2;

    /**
     * 天气信息绑定集合
     */
    private List<WGather> mGatherList;
    private WGather mWGather;

    /**
     * 定义控件
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Made visible at the end of every showWeatherInfo call, so the content appears only after one
     * entry has been shown.
     */
    private ScrollView scrollViewWeather;
    private TextView tvTitleCity;
    private TextView tvTitleUpdateTime;
    private TextView tvNowDegree;
    private TextView tvNowWeatherInfo;
    private TextView tvNowWindDirection;
    private TextView tvNowWindLevel;
    private TextView tvNowDegreeFeel;
    private TextView tvNowHumidity;
    /**
     * Shown when the cached update time is more than two hours old, and hidden again after a
     * successful fetch.
     */
    private TextView tvNeedUpdate;
    private TextView tvAQI, tvPM25, tvPM10, tvCO, tvNO2, tvO3, tvSO2;
    private TextView tvAQIBrief;
    private TextView tvComfort, tvCarWash, tvSport;
    private TextView tvComfortBrief, tvSportBrief, tvCarBrief;
    /**
     * Cleared and rebuilt with one inflated row per daily forecast each time weather is shown.
     */
    private LinearLayout llForecast;

    /**
     * 定义背景控件
     */
    private ImageView ivBackGround;


    /**
     * 定义回调监听器
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Fragments need a public no-argument constructor because the system re-creates them by
     * reflection; parameters travel in the arguments bundle instead.
     */
    public WeatherFragment() {
        // Required empty public constructor
    }

    /**
     * 利用newInstance( , )替代new，返回一个weatherFragment实例
     *
     * @param param1 位置信息
     * @param param2 新增城市id
     * @return 返回实例
     */
    public static WeatherFragment newInstance(int param1, String param2) {
        // The index and city id are put in the arguments bundle, which the framework keeps when it
        // re-creates the fragment, so onCreate can read them back.
        WeatherFragment fragment = new WeatherFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the page index and optional new city id before any view exists, because onCreateView
     * uses both.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Falls back to -1 if the index key is missing.
            mId = getArguments().getInt(ARG_PARAM1, -1);
            mNewCityId = getArguments().getString(ARG_PARAM2);
            ToastLogUtils.log_d("【WeatherFragment---onCreate()】【mId】"+mId, true);
        }
    }

    /**
     * Inflates the page, binds every view to its field, then loads data, the background and the
     * refresh listener, in that order.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_weather, container, false);

        /**
         * 绑定控件
         */
        ivBackGround = view.findViewById(R.id.iv_weather_background);

        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout_fragment_weather);
        scrollViewWeather =view.findViewById(R.id.scrollview_weather);

        tvTitleCity = view.findViewById(R.id.tv_title_city);
        tvTitleUpdateTime = view.findViewById(R.id.tv_title_update_time);

        tvNowDegree = view.findViewById(R.id.tv_now_degree);
        tvNowWeatherInfo = view.findViewById(R.id.tv_now_weather_info);
        tvNowWindDirection = view.findViewById(R.id.tv_now_wind_direction);
        tvNowWindLevel = view.findViewById(R.id.tv_now_wind_level);
        tvNowDegreeFeel = view.findViewById(R.id.tv_now_degree_feel);
        tvNowHumidity = view.findViewById(R.id.tv_now_humidity);
        tvNeedUpdate = view.findViewById(R.id.tv_now_need_refresh);

        llForecast = view.findViewById(R.id.ll_forecast);

        tvAQI = view.findViewById(R.id.tv_aqi_aqi_value);
        tvPM25 = view.findViewById(R.id.tv_aqi_pm25_value);
        tvPM10 = view.findViewById(R.id.tv_aqi_pm10);
        tvCO = view.findViewById(R.id.tv_aqi_co);
        tvNO2 = view.findViewById(R.id.tv_aqi_no2);
        tvO3 = view.findViewById(R.id.tv_aqi_o3);
        tvSO2 = view.findViewById(R.id.tv_aqi_so2);
        tvAQIBrief = view.findViewById(R.id.tv_aqi_brief);

        tvComfortBrief = view.findViewById(R.id.tv_suggestion_brief_comfort);
        tvSportBrief = view.findViewById(R.id.tv_suggestion_brief_sport);
        tvCarBrief = view.findViewById(R.id.tv_suggestion_brief_car);
        tvComfort = view.findViewById(R.id.tv_suggestion_comfort);
        tvCarWash = view.findViewById(R.id.tv_suggestion_car);
        tvSport = view.findViewById(R.id.tv_suggestion_sport);


        // Must run after all the findViewById calls: readWeatherData may start the refresh spinner
        // at once or fill the text views.
        initData(view);
        initView(view);
        initEvent(view);
        return view;
    }

    /**
     * Delegates to readWeatherData with the arguments captured in onCreate.
     */
    private void initData(View view) {
        readWeatherData(mId,mNewCityId);
    }

    private void initView(View view) {
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // If a background URL list is available, the image is picked by page index.
        List<String> bgUrlList = BackgroundUtils.readUrl();
        if (bgUrlList != null){
            // An index past the end of the list falls back to the first URL; for example, with 3
            // URLs and mId 5, URL 0 is loaded.
            if (mId >= bgUrlList.size()){
                Glide.with(this).load(bgUrlList.get(0)).into(ivBackGround);
            }else {
                Glide.with(this).load(bgUrlList.get(mId)).into(ivBackGround);
            }

        }else {
            // With no stored list, a URL request is started, and this call shows no background
            // image.
            BackgroundUtils.requestBgImageUrl();
        }
    }

    /**
     * Wires pull-to-refresh to a network fetch for this page's index.
     */
    private void initEvent(View view) {

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (NetworkUtils.hasNetwork()) {
                    // A null city id makes storeWeatherData overwrite the existing slot at mId
                    // instead of appending.
                    requestWeatherData(mId, null);
                } else {
                    ToastLogUtils.showToast("您的网络连接不通畅");
                    // The swipe gesture has already turned the spinner on, so it must be stopped
                    // here when no request is made.
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    // 装载本Fragment的activity必须实现OnFragmentInteractionListener接口
    @Override
    public void onAttach(Context context) {
        // Attaching to a host that does not implement the listener fails fast with a
        // RuntimeException.
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the activity so it is not held after detaching.
        mListener = null;
    }

    /**
     * 读天气数据并展示
     */
    private void readWeatherData(final int id,String newCityId){
        // Loads the whole cached list on each call, so the list always reflects what other pages
        // last saved.
        mGatherList = JsonUtils.getJsonData(Snow.SP_FILE_WEATHER_CACHE,
                Snow.SP_KEY_WEATHER_CACHE,
                WGather.class);

        ToastLogUtils.log_d("[WeatherFragment---readWeatherData()][mGatherList.size()]"+mGatherList.size()+"[id]"+id, true);
        // New-page mode needs both a new city id and an index equal to the current size. For
        // example, with 2 cached cities and id 2, the city is fetched and later appended. Any
        // other case displays the cached slot.
        if (newCityId != null && id == mGatherList.size()){
            //新增天气时且新数据超出已有数据index，则直接新增
            swipeRefreshLayout.setRefreshing(true);
            requestWeatherData(id,newCityId);

            ToastLogUtils.log_d("[WeatherFragment--->readWeatherData()][新页模式]" + mGatherList.size(),true);
        }else {
            //刷新天气时
            //或者新增天气时但数据已存在，则刷新该位置并展示
            WGather wGather;
            // An index outside the cached list, or any other failure in get, shows a toast and
            // leaves the page without data.
            try {
                wGather = mGatherList.get(id);
            }catch (Exception e){
                e.printStackTrace();
                ToastLogUtils.showToast("Index out of bounds, please try it again.");
                ToastLogUtils.log_d("readWeatherData()--IndexOutOfBounds"
                        +"[id]"+id
                        +"[mGatherList.size()]"+mGatherList.size());
                return;
            }

            // Cached data is shown at once, without waiting for the network.
            displayWeather(wGather);

            ToastLogUtils.log_d("[WeatherFragment--->readWeatherData()][旧页模式]" + mGatherList.size(), true);
            //提示天气已经超过两小时没更新
            long updateTime = DateUtils.getLongDateByPattern(mGatherList.get(id)
                                                                        .getSnowWeather()
                                                                        .get(0)
                                                                        .getUpdate_basic()
                                                                        .getLoc(), "yyyy-MM-dd HH:mm");
            // Age of the cached data in milliseconds. For example, an entry updated at 10:00 and
            // read at 12:01 is 121 minutes old, which exceeds the limit and shows the stale hint.
            // The hint is never hidden here; only a later successful fetch hides it.
            long time = System.currentTimeMillis() - updateTime;
            if (time > 7200000){
                // 2个小时=2*60*60*1000=7200000ms
                tvNeedUpdate.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 保存天气数据在SF中
     */
    private void storeWeatherData(int id,String newCityId,WGather wGather){
        // Reloaded so that cities other pages stored since this page's read are kept.
        mGatherList = JsonUtils.getJsonData(Snow.SP_FILE_WEATHER_CACHE,
                Snow.SP_KEY_WEATHER_CACHE,
                WGather.class);
        // Slot 0 is kept for the first city: it is always replaced, never appended.
        ToastLogUtils.log_d("[WeatherFragment---storeWeatherData()][id]"+id+"[location]"+wGather.getSnowWeather().get(0).getBasic().getLocation(), true);
        if (id == 0){
            // An empty list gets a null placeholder first, because set(0, …) on an empty list
            // would throw.
            if (mGatherList.size() == 0){
                mGatherList.add(null);
            }
            mGatherList.set(0,wGather);
            ToastLogUtils.log_d("[WeatherFragment---storeWeatherData()][情形①-定位天气]"+"[id]"+id+"[location]"+wGather.getSnowWeather().get(0).getBasic().getLocation(), true);
        }else {
            // Appending relies on id equalling the current size, which readWeatherData() checks
            // before requesting with a new city id.
            if (newCityId != null){//新增天气时
                mGatherList.add(wGather);//保存天气信息，除id==0时 其余全部实行列表式存储
                ToastLogUtils.log_d("[WeatherFragment---storeWeatherData()][情形②-新增天气]"+"[id]"+id+"[location]"+wGather.getSnowWeather().get(0).getBasic().getLocation(), true);
            }
            if (newCityId == null) {
                // An update needs id < size, or set() throws.
                mGatherList.set(id, wGather);
                ToastLogUtils.log_d("[WeatherFragment---storeWeatherData()][情形③-更新天气]"+"[id]"+id+"[location]"+wGather.getSnowWeather().get(0).getBasic().getLocation(), true);
            }
        }
        // The whole list is written back in one step, so every slot is saved again, not only the
        // one that changed.
        JsonUtils.saveJsonData(mGatherList,Snow.SP_FILE_WEATHER_CACHE,Snow.SP_KEY_WEATHER_CACHE);
    }


    /**
     * 访问服务器并缓存更新数据到SF中，并展示天气信息
     */
    private void requestWeatherData(final int id,final String newCityId){
        // Fetches weather for the slot id or the new city, unless this city was fetched within the
        // last three minutes.
        ToastLogUtils.log_d("[id]"+id+"[size]"+mGatherList.size()+"[newCityId]"+newCityId);
        // Resolves which location to query from the index, the cached list and the optional new
        // city id; null means no usable city.
        final String location_hefeng = WeatherConverter.getCityIdByIndex(id,mGatherList,newCityId);

        // Stops the spinner and aborts, because no request will arrive to stop it later.
        if (location_hefeng == null){
            swipeRefreshLayout.setRefreshing(false);
            ToastLogUtils.showToast("城市添加无效，请退出后重新添加");
            return;
        }

        // The timestamp key includes the location, so each city is throttled on its own; a city
        // never fetched reads as 0.
        long lastTime = PreferenceUtils.getInstance(Snow.SP_FILE_WEATHER_TIME)
                .getLong(Snow.SP_KEY_WEATHER_TIME+location_hefeng,0);
        Log.d("-----", "System.currentTimeMillis()-"+System.currentTimeMillis() + "lastTime-" + lastTime);
        // Fetches when more than 180000 ms (3 minutes) have passed, or when the difference is
        // negative because the clock moved back. For example, a city last fetched 100 s ago is
        // refused, while a stored 0 always passes.
        if (System.currentTimeMillis() - lastTime > 180000 || System.currentTimeMillis() - lastTime < 0){
            // The callback updates views and the cache, so it relies on this fragment's views
            // still being bound when it runs.
            RxJavaWeather.requestWeather(location_hefeng, new OnRequestCallback<WGather>() {
                @Override
                public void onResult(int code, WGather wGather) {

                    // The spinner is stopped first, whatever the response status.
                    swipeRefreshLayout.setRefreshing(false);
                    // Only an "ok" status is stored and shown. Any other status is shown as a
                    // toast and leaves the cache and timestamp untouched, so a retry is not
                    // throttled.
                    if (wGather.getSnowWeather().get(0).getStatus_basic().equals("ok")) {
                        // The result is stored before it is shown, and the timestamp is written
                        // only after both steps.
                        storeWeatherData(id,newCityId,wGather);
                        displayWeather(wGather);
                        if (tvNeedUpdate.getVisibility()==View.VISIBLE){
                            tvNeedUpdate.setVisibility(View.GONE);
                        }
                        PreferenceUtils.getInstance(Snow.SP_FILE_WEATHER_TIME)
                                .putLong(Snow.SP_KEY_WEATHER_TIME+location_hefeng, System.currentTimeMillis());
                        ToastLogUtils.showToast("天气刷新成功");
                        ToastLogUtils.log_d("[WeatherFragment---requestWeatherData()---onResult()][cid]"+wGather.getSnowWeather().get(0).getBasic().getCid()+"[location]"+location_hefeng, true);
                    }else {
                        ToastLogUtils.showToast(wGather.getSnowWeather().get(0).getStatus_basic());
                    }
                }

                @Override
                public void onError(Throwable e, int code) {

                    // On a network or parse error, the spinner stops and the throwable's message
                    // is shown, with no timestamp written, so the next swipe may try again.
                    swipeRefreshLayout.setRefreshing(false);
                    ToastLogUtils.showToast(e.getMessage());
                }
            });
        }else {
            // Inside the three-minute window, no request is sent; the user is told the data is
            // current, and the spinner is stopped.
            ToastLogUtils.showToast("已是最新数据");
            swipeRefreshLayout.setRefreshing(false);
        }

    }

    /**
     * 读取完毕天气数据后展示天气信息
     */

    private void displayWeather(WGather wGather) {
        // A page no longer attached to its activity has nothing to show on.
        if (wGather == null || getActivity() == null) return;
        // Called both for cached data and for fresh results, so every view it touches is fully
        // rewritten except where the data is missing.
        showWeatherInfo(wGather);
    }


    /**
     * 展示天气信息
     */
    private void showWeatherInfo(WGather wGather){
        // Every field comes from the first SnowWeather entry of the gathered result.
        String cityInfo = wGather.getSnowWeather().get(0).getBasic().getLocation();
        // Keeps only the part after the first space of the "yyyy-MM-dd HH:mm" update stamp; for
        // example, a stamp ending in " 08:30" shows "08:30".
        String updateTime = wGather.getSnowWeather().get(0).getUpdate_basic().getLoc().split(" ")[1];
        String degree = wGather.getSnowWeather().get(0).getNow().getTmp();
        String weatherInfo = wGather.getSnowWeather().get(0).getNow().getCond_txt();
        String windDirection = wGather.getSnowWeather().get(0).getNow().getWind_dir();
        String windLevel = wGather.getSnowWeather().get(0).getNow().getWind_sc();
        String degreeFeel = wGather.getSnowWeather().get(0).getNow().getFl();
        String humidity = wGather.getSnowWeather().get(0).getNow().getHum();

        tvTitleCity.setText(cityInfo);
        tvTitleUpdateTime.setText("|  "+updateTime+"更新");
        tvNowDegree.setText(degree);
        tvNowWeatherInfo.setText(weatherInfo);
        tvNowWindDirection.setText(windDirection);
        tvNowWindLevel.setText(windLevel+"级");
        tvNowDegreeFeel.setText("体感温度 "+degreeFeel+"℃");
        tvNowHumidity.setText("相对湿度 "+humidity+"%");
        ToastLogUtils.log_d("[WeatherFragment---showWeatherInfo()][degreeFeel]"+degreeFeel+"[humidity]"+humidity, true);

        //提前清理forecast_item
        llForecast.removeAllViews();
        // Removing all rows first stops forecasts from piling up when the same page is shown again
        // after a refresh.
        for (WGather.SnowWeatherBean.DailyForecastBean dailyForecastBean : wGather.getSnowWeather().get(0).getDaily_forecast()){
            //inflate()返回的view没有显示在屏幕中，需调用addview
            //第二个参数：为了添加父view；第三个参数：为了使inflate()的view没有父view。因为addview和inflate()分开方式添加父view，避免应用crash
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_forecast_item,llForecast,false);
            TextView tvforecastDate = view.findViewById(R.id.tv_forecast_item_date);
            TextView tvforecastInfo = view.findViewById(R.id.tv_forecast_item_info);
            TextView tvforecastMax = view.findViewById(R.id.tv_forecast_item_max);
            TextView tvforecastMin = view.findViewById(R.id.tv_forecast_item_min);

            tvforecastDate.setText(dailyForecastBean.getDate());
            String infoDec = dailyForecastBean.getCond_txt_d();
            String infoNight = dailyForecastBean.getCond_txt_n();
            // The same day and night condition is shown once; different ones are joined. For
            // example, day "晴" and night "多云" gives "晴转多云".
            tvforecastInfo.setText(infoDec.equals(infoNight)? infoDec : (infoDec+"转"+infoNight));
            tvforecastMax.setText(dailyForecastBean.getTmp_max()+"℃ ");
            tvforecastMin.setText("/ "+dailyForecastBean.getTmp_min()+"℃");
            //将view添加进 LinearLayout
            llForecast.addView(view);

        }

        // Only the comf, cw and sport types are shown, and any other type is skipped. If a type is
        // missing from the data, its views keep their earlier text.
        for (WGather.SnowWeatherBean.LifestyleBean lifestyleBean :wGather.getSnowWeather().get(0).getLifestyle()){
            if (lifestyleBean.getType().equals("comf")){
                String comfBrief = lifestyleBean.getBrf();
                String comfTxt = lifestyleBean.getTxt();

                tvComfortBrief.setText(comfBrief);
                tvComfort.setText("舒适指数："+comfTxt);
                ToastLogUtils.log_d("[WeatherFragment---showWeatherInfo()][lifestyle]1-"+lifestyleBean.getType()+lifestyleBean.getBrf()+lifestyleBean.getTxt(), true);

            }else if (lifestyleBean.getType().equals("cw")){
                String carBrief = lifestyleBean.getBrf();
                String carTxt = lifestyleBean.getTxt();

                tvCarBrief.setText(carBrief);
                tvCarWash.setText("洗车指数："+carTxt);
                ToastLogUtils.log_d("[WeatherFragment---showWeatherInfo()][lifestyle]2-"+lifestyleBean.getType()+lifestyleBean.getBrf()+lifestyleBean.getTxt(), true);

            }else if (lifestyleBean.getType().equals("sport")){
                String sportBrief = lifestyleBean.getBrf();
                String sportTxt = lifestyleBean.getTxt();

                tvSportBrief.setText(sportBrief);
                tvSport.setText("运动指数："+sportTxt);
                ToastLogUtils.log_d("[WeatherFragment---showWeatherInfo()][lifestyle]3-"+lifestyleBean.getType()+lifestyleBean.getBrf()+lifestyleBean.getTxt(), true);

            }
        }

        //展示aqi空气质量
        if (wGather.getSnowWeather().get(0).getStatus_air().equals("ok")){
            // With an "ok" air status but no AQI value, the whole air block keeps whatever it
            // showed before.
            if (wGather.getSnowWeather().get(0).getAir_now_city().getAqi() != null){
                String aqi = wGather.getSnowWeather().get(0).getAir_now_city().getAqi();
                String quality = wGather.getSnowWeather().get(0).getAir_now_city().getQlty();
                String pm25 = wGather.getSnowWeather().get(0).getAir_now_city().getPm25();
                String pm10 = wGather.getSnowWeather().get(0).getAir_now_city().getPm10();
                String co = wGather.getSnowWeather().get(0).getAir_now_city().getCo();
                String no2 = wGather.getSnowWeather().get(0).getAir_now_city().getNo2();
                String o3 = wGather.getSnowWeather().get(0).getAir_now_city().getO3();
                String so2 = wGather.getSnowWeather().get(0).getAir_now_city().getSo2();

                tvAQI.setText(aqi);
                tvPM25.setText(pm25);
                tvPM10.setText(pm10+"\nPM10");
                tvCO.setText(co+"\n一氧化碳");
                tvNO2.setText(no2+"\n二氧化氮");
                tvO3.setText(o3+"\n臭氧");
                tvSO2.setText(so2+"\n二氧化硫");
                // The brief may have been hidden by an earlier non-ok result or by an unparsable
                // AQI, so it is shown again first.
                if (tvAQIBrief.getVisibility() == View.GONE){
                    tvAQIBrief.setVisibility(View.VISIBLE);
                }
                tvAQIBrief.setText(quality);
                // Colours the brief background and the AQI number from the numeric value just
                // shown.
                setAutoColorByAQI(aqi,tvAQIBrief,tvAQI);
            }

        }else {
            // Without air data, the brief is hidden and every value shows "--", keeping the
            // pollutant labels below.
            tvAQIBrief.setVisibility(View.GONE);
            tvAQI.setText("--");
            tvPM25.setText("--");
            tvPM10.setText("--\nPM10");
            tvCO.setText("--\n一氧化碳");
            tvNO2.setText("--\n二氧化氮");
            tvO3.setText("--\n臭氧");
            tvSO2.setText("--\n二氧化硫");
        }

        // Reveals the content only after all of its parts have been filled.
        scrollViewWeather.setVisibility(View.VISIBLE);
    }

    /**
     * 辅助方法： 根据aqi，自动更新aqi Brief界面
     */
    private void setAutoColorByAQI(String aqi,TextView textView,TextView tvAQI){
        // Maps the AQI string to one of six colour bands, or to a default colour when the string
        // is not an integer.
        int aqiValue = 0;
        try {
            aqiValue = Integer.parseInt(aqi);
        }catch (NumberFormatException e){
            // A non-integer value, such as "--", hides the brief. The value is set to -1, which
            // falls through every band to the default colours below.
            e.printStackTrace();
            textView.setVisibility(View.GONE);
            tvAQI.setTextColor(getResources().getColor(R.color.text_white));
            aqiValue = -1;//aqi不为int值时使用默认颜色
        }

        //获取到drawable对象
        GradientDrawable aqiBriefBg = (GradientDrawable) textView.getBackground();
        // Band limits are inclusive: for example, "75" lands in 51–100 and "301" or higher in the
        // last band.
        if (aqiValue >= 0 && aqiValue <= 50){
            aqiBriefBg.setColor(getResources().getColor(R.color.aqi_bg_1));
            tvAQI.setTextColor(getResources().getColor(R.color.aqi_text_1));
        }else if (aqiValue >= 51 && aqiValue <= 100){
            aqiBriefBg.setColor(getResources().getColor(R.color.aqi_bg_2));
            tvAQI.setTextColor(getResources().getColor(R.color.aqi_text_2));
        }else if (aqiValue >= 101 && aqiValue <= 150){
            aqiBriefBg.setColor(getResources().getColor(R.color.aqi_bg_3));
            tvAQI.setTextColor(getResources().getColor(R.color.aqi_text_3));
        }else if (aqiValue >= 151 && aqiValue <= 200){
            aqiBriefBg.setColor(getResources().getColor(R.color.aqi_bg_4));
            tvAQI.setTextColor(getResources().getColor(R.color.aqi_text_4));
        }else if (aqiValue >= 201 && aqiValue <= 300){
            aqiBriefBg.setColor(getResources().getColor(R.color.aqi_bg_5));
            tvAQI.setTextColor(getResources().getColor(R.color.aqi_text_5));
        }else if (aqiValue >= 301){
            aqiBriefBg.setColor(getResources().getColor(R.color.aqi_bg_6));
            tvAQI.setTextColor(getResources().getColor(R.color.aqi_text_6));
        }else {
            aqiBriefBg.setColor(getResources().getColor(R.color.aqi_bg));
            tvAQI.setTextColor(getResources().getColor(R.color.text_white));
        }
    }

}

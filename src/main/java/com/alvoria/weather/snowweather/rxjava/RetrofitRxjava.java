/*
 * Holds a single lazily built OkHttpClient and builds Retrofit services on top of it with Gson
 * conversion and RxJava 2 call adapters. The client has an 8-second connect timeout, a 1 MiB disk
 * cache in the app's cache directory, and OkHttpInterceptor. RxJavaCityHot, RxJavaCitySearch and
 * RxJavaWeather reuse this client through getOkHttpClient.
 */
package com.alvoria.weather.snowweather.rxjava;

import com.dandelion.library.basic.BaseApplication;
import com.alvoria.weather.snowweather.activity.CitySearchActivity;

import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/************************************************************
 * 说明：Retrofit + Rxjava + OkHttp
 * Retrofit 缓存
 * url
 * 城市搜索：    https://search.heweather.net/
 * 热门城市：    https://search.heweather.net/
 * 空气质量实况： https://free-api.heweather.net/s6/air/now?
 * 实况天气：    https://free-api.heweather.net/s6/weather?
 ************************************************************/
public class RetrofitRxjava {

    /**
     * 将OkHttp的获取操作放在同步代码锁中
     */
    private volatile static OkHttpClient mOkHttpClient;
    /**
     * Created when the class is initialised, so BaseApplication.getInstance() must already return
     * the application the first time this class is touched. 1024 * 1024 caps the cache at 1 MiB.
     */
    private static Cache cache = new Cache(BaseApplication.getInstance().getCacheDir(), 1024 * 1024);

    /**
     * 创建OkHttpClient
     * 设置超时时间
     */
    public static OkHttpClient getOkHttpClient() {
        // Double-checked locking. The volatile field lets this unlocked check see a fully built
        // client, and the second check inside the lock stops two threads from both building one.
        if (mOkHttpClient == null) {
            synchronized (CitySearchActivity.class) {
                if (mOkHttpClient == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder()
                            .connectTimeout(8, TimeUnit.SECONDS)
                            .cache(cache)
                            .addInterceptor(new OkHttpInterceptor());
                    mOkHttpClient = builder.build();

                }
            }
        }
        return mOkHttpClient;
    }

    /**
     * A new Retrofit instance is built on each call; only the OkHttpClient is shared.
     */
    public static <T> T create(final Class<T> service, String baseUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .client(getOkHttpClient())
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit.create(service);
    }
}

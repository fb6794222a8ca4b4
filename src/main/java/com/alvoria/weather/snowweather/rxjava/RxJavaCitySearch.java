/*
 * Searches for cities matching key and delivers the result to the callback on the main thread. The
 * request runs on the io scheduler with the shared client. Success reaches onResult with code -2,
 * and every failure becomes an HttpThrowable sent to onError with code 0.
 */
package com.alvoria.weather.snowweather.rxjava;

import com.dandelion.library.callback.OnRequestCallback;
import com.alvoria.weather.snowweather.model.CitySearch;
import com.alvoria.weather.snowweather.util.Snow;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RxJavaCitySearch {

    public static void requestCitySearch(String key, OnRequestCallback<CitySearch> onRequestCallback) {
        Retrofit retrofit = new Retrofit.Builder()
                .client(RetrofitRxjava.getOkHttpClient())
                .baseUrl(Snow.url("https://search.heweather.net/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        retrofit.create(WeatherService.class)
                .getCitySearch(key, "YOUR_HEWEATHER_KEY", "match", "cn", 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CitySearch>() {
                    @Override
                    public void accept(CitySearch citySearch) throws Exception {
                        // -2 separates this result from RxJavaCityHot's -1 when one callback
                        // handles both.
                        onRequestCallback.onResult(-2, citySearch);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Exceptions go through ThrowableHandler; other throwables fall back to
                        // CODE_OTHER (1000) with the original kept.
                        if (throwable instanceof Exception) {
                            onRequestCallback.onError(ThrowableHandler.handleThrowable(throwable), 0);
                        } else {
                            onRequestCallback.onError(new HttpThrowable(ThrowableHandler.CODE_OTHER, "未知错误", throwable), 0);
                        }
                        throwable.printStackTrace();
                    }
                });
    }

}

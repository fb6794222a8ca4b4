/*
 * Fetches the popular-city list once and delivers it to the callback on the main thread. The
 * request runs on the io scheduler using the shared client from RetrofitRxjava. Success reaches
 * onResult with code -1. Any failure is turned into an HttpThrowable and passed to onError, also
 * with -1.
 */
package com.alvoria.weather.snowweather.rxjava;

import com.dandelion.library.callback.OnRequestCallback;
import com.alvoria.weather.snowweather.model.CityHot;
import com.alvoria.weather.snowweather.util.Snow;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RxJavaCityHot {

    public static void requestCityHot(OnRequestCallback<CityHot> onRequestCallback) {
        Retrofit retrofit = new Retrofit.Builder()
                .client(RetrofitRxjava.getOkHttpClient())
                .baseUrl(Snow.url("https://search.heweather.net/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        retrofit.create(WeatherService.class)
                .getCityHot("cn", "YOUR_HEWEATHER_KEY", 24)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CityHot>() {
                    @Override
                    public void accept(CityHot cityHot) throws Exception {
                        // RxJavaCitySearch reports -2 on success, so a callback shared by both
                        // classes can tell the results apart by this code.
                        onRequestCallback.onResult(-1, cityHot);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Exceptions are classified by ThrowableHandler. Anything else, such as an
                        // Error, is wrapped as CODE_OTHER (1000) along with the original
                        // throwable.
                        if (throwable instanceof Exception) {
                            onRequestCallback.onError(ThrowableHandler.handleThrowable(throwable), -1);
                        } else {
                            onRequestCallback.onError(new HttpThrowable(ThrowableHandler.CODE_OTHER, "未知错误", throwable), -1);
                        }
                        // The stack trace is printed after the callback has already been told.
                        throwable.printStackTrace();
                    }
                });
    }
}

/*
 * Loads current weather and air quality for one location and merges them into a single WGather for
 * the callback. Each request is subscribed on the io scheduler independently, so both run at the
 * same time. zip waits for one item from each, combines them through WeatherConverter, and
 * switches to the main thread before calling back. Success reports code -2 and errors report code
 * 0.
 */
package com.alvoria.weather.snowweather.rxjava;

import com.dandelion.library.callback.OnRequestCallback;
import com.alvoria.weather.snowweather.model.WAirNow;
import com.alvoria.weather.snowweather.model.WBasic;
import com.alvoria.weather.snowweather.model.WGather;
import com.alvoria.weather.snowweather.util.Snow;
import com.alvoria.weather.snowweather.util.WeatherConverter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RxJavaWeather {

    public static void requestWeather(String location, OnRequestCallback<WGather> onRequestCallback) {
        Retrofit retrofit = new Retrofit.Builder()
                .client(RetrofitRxjava.getOkHttpClient())
                .baseUrl(Snow.url("https://free-api.heweather.net/s6/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        WeatherService service = retrofit.create(WeatherService.class);

        // |(线程合并)|
        Observable<WBasic> observable1 = service.getWeatherBasic(location, "YOUR_HEWEATHER_KEY").subscribeOn(Schedulers.io());
        // Giving each source its own subscribeOn is what lets the two requests overlap instead of
        // running one after the other.
        Observable<WAirNow> observable2 = service.getAirNow(location, "YOUR_HEWEATHER_KEY").subscribeOn(Schedulers.io());

        // zip emits only once both sources have produced an item. If either fails, the other is
        // disposed and onError is reached once. If one completes without emitting, zip completes
        // empty and neither consumer runs.
        Observable
                .zip(observable1, observable2, new BiFunction<WBasic, WAirNow, WGather>() {
                    @Override
                    public WGather apply(WBasic basic, WAirNow airNow) throws Exception {
                        return WeatherConverter.getWGatherFromWBasicAndAirNow(basic, airNow);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WGather>() {
                    @Override
                    public void accept(WGather gather) throws Exception {
                        // -2 is the same success code RxJavaCitySearch uses.
                        onRequestCallback.onResult(-2, gather);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (throwable instanceof Exception) {
                            // Classification matches the other request classes, with code 0.
                            onRequestCallback.onError(ThrowableHandler.handleThrowable(throwable), 0);
                        } else {
                            onRequestCallback.onError(new HttpThrowable(ThrowableHandler.CODE_OTHER, "未知错误", throwable), 0);
                        }
                        throwable.printStackTrace();
                    }
                });


    }

}

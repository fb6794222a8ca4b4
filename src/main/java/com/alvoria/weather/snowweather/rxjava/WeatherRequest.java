/*
 * Offers a second way to call the weather endpoints. getObservable picks one of three observables
 * by mode constant. requestWeather subscribes to it through RetryFunction(3, 3) with io and
 * main-thread schedulers, logs each item as JSON, and passes it to the callback with code 0.
 * Unlike the other request classes, getRetrofit builds a fresh OkHttpClient on each call, with a
 * 10-second connect timeout and no cache or interceptor. composeToSubscribe and getTransformer
 * apply the same retry-and-scheduler chain to any observable.
 */
package com.alvoria.weather.snowweather.rxjava;

import com.dandelion.library.basic.ToastLogUtils;
import com.dandelion.library.callback.OnRequestCallback;
import com.google.gson.Gson;
import com.alvoria.weather.snowweather.model.WAirNow;
import com.alvoria.weather.snowweather.model.WBasic;
import com.alvoria.weather.snowweather.model.WGather;
import com.alvoria.weather.snowweather.util.Snow;
import com.alvoria.weather.snowweather.util.WeatherConverter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class WeatherRequest {
    /**
     * Mode values accepted by getObservable; any other value makes it return null.
     */
    public static final int REQUEST_MODE_MODE_ZIP = 700;
    public static final int REQUEST_MODE_WEATHER_BASIC = 701;
    public static final int REQUEST_MODE_AIR_NOW = 702;

    public static Retrofit getRetrofit() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 10000 ms is 10 seconds, against the 8 seconds set in RetrofitRxjava.
        builder.connectTimeout(10000, TimeUnit.MILLISECONDS);

        return new Retrofit.Builder()
                .baseUrl(Snow.url("https://free-api.heweather.net/s6/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(builder.build())
                .build();
    }

    /**
     * 返回不同目标的Observable
     */
    public static <T> Observable getObservable(String location, int mode) {
        // Each call builds a new Retrofit, and through getRetrofit a new OkHttpClient as well.
        WeatherService service = getRetrofit().create(WeatherService.class);
        switch (mode) {
            // Here neither source has its own subscribeOn, so zip subscribes them one after the
            // other on the caller's scheduler rather than in parallel as RxJavaWeather does.
            case REQUEST_MODE_MODE_ZIP:
                // 将两个异途同归的方式合并起来
                return  Observable.zip(service.getWeatherBasic(location, "YOUR_HEWEATHER_KEY"),
                        service.getAirNow(location, "YOUR_HEWEATHER_KEY"),
                        new BiFunction<WBasic, WAirNow, WGather>() {
                            @Override
                            public WGather apply(WBasic basic, WAirNow airNow) throws Exception {
                                return WeatherConverter.getWGatherFromWBasicAndAirNow(basic, airNow);
                            }
                        });
            case REQUEST_MODE_WEATHER_BASIC:
                return service.getWeatherBasic(location, "YOUR_HEWEATHER_KEY");
            case REQUEST_MODE_AIR_NOW:
                return service.getAirNow(location, "YOUR_HEWEATHER_KEY");
            // Callers must pass one of the three mode constants; requestWeather chains directly on
            // the returned value.
            default:
                return null;
        }
    }

    public static <T> void requestWeather(String location, int mode, OnRequestCallback<T> onRequestCallback) {
        // T is unchecked. The callback's type must match what the mode emits: WGather for zip
        // mode, otherwise WBasic or WAirNow. A mismatch surfaces as a ClassCastException where the
        // callback uses the value.
        Observable observable = getObservable(location, mode);
        // retryWhen comes before subscribeOn, so every resubscription also runs on the io
        // scheduler, while results and errors arrive on the main thread.
        observable
            .retryWhen(new RetryFunction(3, 3))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<T>() {
                @Override
                public void onSubscribe(Disposable d) {
                    // do noting...
                }

                @Override
                public void onNext(T t) {
                    // Each item is serialised back to JSON only for the debug log, with a new Gson
                    // per item.
                    Gson gson = new Gson();
                    String strJson = gson.toJson(t);
                    ToastLogUtils.log_d("【WeatherRequest---requestWeather()---observable---onNext()】【strJson】" + strJson);
                    // The success code is 0 here, unlike -1 and -2 in the other request classes.
                    onRequestCallback.onResult(0, t);
                }

                @Override
                public void onError(Throwable throwable) {
                    if (throwable instanceof Exception) {
                        // Reached once the retried chain finally fails; mapping matches the other
                        // request classes, with code 0.
                        onRequestCallback.onError(ThrowableHandler.handleThrowable(throwable), 0);
                    } else {
                        onRequestCallback.onError(new HttpThrowable(ThrowableHandler.CODE_OTHER, "未知错误", throwable), 0);
                    }
                }

                @Override
                public void onComplete() {
                    // do noting...
                }
            });
    }

    /**
     * Raw types: nothing checks at compile time that the observer accepts what the observable
     * emits.
     */
    public static void composeToSubscribe(Observable observable, Observer observer) {
        observable
            .compose(getTransformer())
            .subscribe(observer);
    }

    /**
     * Returns a new transformer on each call. Applying it with compose gives the same retry, io
     * subscription and main-thread delivery as requestWeather.
     */
    public static <T> ObservableTransformer<T, T> getTransformer() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> observable) {
                return observable.retryWhen(new RetryFunction(3, 3))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}

/*
 * Sends the app's single update request and hands its answer to a caller-supplied observer.
 * getInstance lazily creates one shared SnowRequest. getUpdate asks RetrofitRxjava for a
 * SnowService bound to the address Snow.url gives for BASE_URL, runs the GET on the IO scheduler,
 * and delivers the ApiBean or the error on the Android main thread.
 */
package com.alvoria.weather.snowweather.network;

import com.dandelion.lib.core.network.CommonObserver;
import com.alvoria.weather.snowweather.network.bean.ApiBean;
import com.alvoria.weather.snowweather.rxjava.RetrofitRxjava;
import com.alvoria.weather.snowweather.util.Snow;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.http.GET;

/**
 * Requests to the app's own server.
 */
public class SnowRequest {

    /**
     * Never used directly; getUpdate passes it through Snow.url, so the address actually called is
     * whatever that returns.
     */
    private static final String BASE_URL = "https://api.alvoria.example/snowweather/";

    /**
     * volatile so that a thread seeing a non-null value in the unlocked check also sees a fully
     * constructed object.
     */
    private static volatile SnowRequest instance;

    interface SnowService {
        /**
         * A relative path, resolved against the base URL the service was created with.
         */
        @GET("update")
        Observable<ApiBean> getUpdate();
    }

    public static SnowRequest getInstance() {
        // The outer check skips locking once the instance exists; the inner one stops two threads
        // that both passed the outer check from creating two instances.
        if (instance == null) {
            synchronized (SnowRequest.class) {
                if (instance == null) {
                    instance = new SnowRequest();
                }
            }
        }
        return instance;
    }

    /**
     * Asks for the version map and the welcome moment; the observer is called on the main thread.
     */
    public void getUpdate(CommonObserver<ApiBean> observer) {
        // A new service is requested from RetrofitRxjava on every call, not cached in this
        // singleton.
        RetrofitRxjava.create(SnowService.class, Snow.url(BASE_URL))
                .getUpdate()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}

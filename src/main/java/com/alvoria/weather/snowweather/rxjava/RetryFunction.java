/*
 * Drives retryWhen: each upstream error is mapped either to a delay, whose emission makes
 * retryWhen resubscribe, or to that error itself, which ends the stream. With maxRetries 3 and
 * retryDelay 2, errors one to three each wait 2 s and retry, and the fourth is passed on.
 */
package com.alvoria.weather.snowweather.rxjava;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * For retryWhen: resubscribes a failing source up to maxRetries times, retryDelay seconds apart,
 * then passes the last error on.
 */
public class RetryFunction implements Function<Observable<Throwable>, ObservableSource<?>> {

    private final int maxRetries;
    private final int retryDelay;
    /**
     * Counts every error this instance has seen; nothing resets it.
     */
    private int retryCount;

    public RetryFunction(int maxRetries, int retryDelay) {
        this.maxRetries = maxRetries;
        this.retryDelay = retryDelay;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        return errors.flatMap(new Function<Throwable, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Throwable throwable) {
                // Pre-increment, so the count includes this error: with maxRetries 0 the first
                // error is passed on at once.
                if (++retryCount <= maxRetries) {
                    return Observable.timer(retryDelay, TimeUnit.SECONDS);
                }
                return Observable.error(throwable);
            }
        });
    }
}

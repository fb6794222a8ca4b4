package com.alvoria.weather.snowweather.rxjava;

/**
 * A request failure with one of ThrowableHandler's codes and a message to show.
 */
public class HttpThrowable extends Exception {

    public final int code;

    public HttpThrowable(int code, String message, Throwable throwable) {
        super(message, throwable);
        this.code = code;
    }
}

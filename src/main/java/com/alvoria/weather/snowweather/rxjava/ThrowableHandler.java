/*
 * Maps a throwable from a network request to an HttpThrowable that carries one of the codes below,
 * a user-facing message and the original throwable. Branches are tested in order and the first
 * match wins.
 */
package com.alvoria.weather.snowweather.rxjava;

import com.google.gson.JsonParseException;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.HttpException;

public class ThrowableHandler {
    // 未知错误
    public static final int CODE_OTHER = 1000;
    /**
     * Codes sit in the 1000 range; handleThrowable assigns one of these to each branch.
     */
    public static final int CODE_DATA_PARSE = 1001;
    public static final int CODE_CONNECT_UNKOWN = 1003;
    public static final int CODE_CONNECT_TIMEOUT = 1004;
    public static final int CODE_PROTOCAL = 1005;
    public static final int CODE_SSL = 1006;

    /**
     * 返回的是自定义异常，即包含具体错误内容，也包含错误代码的javabean
     */
    public static HttpThrowable handleThrowable(Throwable throwable) {
        // HTTP错误,一般是网络协议错误
        if (throwable instanceof HttpException) {
            // Retrofit raises HttpException for responses outside the 2xx range.
            return new HttpThrowable(CODE_PROTOCAL, "网络(协议)异常", throwable);
        } else if (throwable instanceof JsonParseException
                || throwable instanceof JSONException
                || throwable instanceof ParseException) {
            return new HttpThrowable(CODE_DATA_PARSE, "数据解析异常", throwable);
        } else if (throwable instanceof SocketException) {
            // Socket failures reuse CODE_PROTOCAL (1005), so callers can tell them from HTTP
            // errors only by the message.
            return new HttpThrowable(CODE_PROTOCAL, "网络异常", throwable);
        } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
            // Both the concurrent and the socket timeout types map to 1004.
            return new HttpThrowable(CODE_CONNECT_TIMEOUT, "连接超时", throwable);
        } else if (throwable instanceof UnknownHostException) {
            return new HttpThrowable(CODE_CONNECT_UNKOWN, "网络连接失败，请稍后重试", throwable);
        } else if (throwable instanceof SSLHandshakeException){
            return new HttpThrowable(CODE_SSL, "证书验证失败", throwable);
        } else if (throwable instanceof NullPointerException) {
            // A NullPointerException gets a fixed message instead of its own, possibly null, one.
            return new HttpThrowable(CODE_OTHER, "空", throwable);
        } else {
            // The fallback takes the throwable's own message, which may be null.
            return new HttpThrowable(CODE_OTHER, throwable.getMessage(), throwable);
        }
    }
}

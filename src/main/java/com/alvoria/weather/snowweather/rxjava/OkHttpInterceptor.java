/*
 * OkHttp interceptor run on every call made through a client it is added to. When offline, it
 * forces the request to be served from cache. It then adds sign and time headers, logs the request
 * and the response at debug level, and rewrites the response's Cache-Control header. Connectivity
 * is checked once before sending and again after receiving. If the network changes mid-call, the
 * two checks can disagree.
 */
package com.alvoria.weather.snowweather.rxjava;

import android.util.Log;

import com.dandelion.library.basic.NetworkUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpInterceptor implements Interceptor {

    private final static String TAG = "OkHttp3";
    /**
     * Seconds in a day: 60 * 60 * 24 = 86400, used as max-stale for offline responses.
     */
    private static final long CACHR_DURATION = 60 * 60 * 24;

    @Override
    public Response intercept(Chain chain) throws IOException {
        // 请求
        Request request = chain.request();

        // 如果没有网络
        if (!NetworkUtils.hasNetwork()) {
            // With FORCE_CACHE, OkHttp answers only from its cache; on a cache miss it returns a
            // 504 response instead of going to the network.
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
        }

        // 在请求头中添加一些字段
        request = addHeaders(request);
        // 打印请求信息
        log_request(request);
        // The call runs here, with the headers and cache control set above.
        Response response = chain.proceed(request);
        // 打印返回信息
        log_response(response);

        // 有网，设置 缓存超时时长
        if (NetworkUtils.hasNetwork()) {
            return response.newBuilder()
                    .header("Cache-Control", request.cacheControl().toString())
                    .removeHeader("Pragma")
                    .build();
        } else {
            // Offline, the response is marked usable from cache for up to 86400 seconds past its
            // freshness lifetime.
            return response.newBuilder()
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + CACHR_DURATION)
                    .removeHeader("Pragma")
                    .build();
        }
    }

    private Request addHeaders(Request request) {
        // 请求头中添加一些字段
        Map<String, String> map = new HashMap<>();
        map.put("sign", "12345");
        map.put("time", System.currentTimeMillis() + "");
        // The request's own headers stay, with sign and time (epoch millis as a decimal string)
        // added.
        Headers headers = request.headers().newBuilder().addAll(Headers.of(map)).build();
        // 用添加好字段的headers，创造一个新的请求去覆盖
        return request.newBuilder().headers(headers).build();
    }


    private void log_request(Request request) {
        Log.d(TAG, "request's log ---------------------------------- start");
        Log.d(TAG, "url: " + request.url());
        Log.d(TAG, "method: " + request.method());

        Headers headers = request.headers();
        if (headers != null && headers.size() != 0) {
            Log.d(TAG, "log_request__headers: " + headers.toString());
        }

        RequestBody body = request.body();
        if (body != null) {
            // Logs the body object's toString(), not the bytes it would send.
            Log.d(TAG, "log_request__body: " + body.toString());
        }
        Log.d(TAG, "request's log ---------------------------------- end");
    }

    private void log_response(Response response) {
        Log.d(TAG, "response's log --------------------------------- start");
        Log.d(TAG, "code: " + response.code());
        Log.d(TAG, "protocol: " + response.protocol());

        Headers headers = response.headers();
        if (headers != null && headers.size() != 0) {
            Log.d(TAG, "log_response__headers: " + headers.toString());
        }

        try {
            // peekBody copies up to 1024 * 1024 bytes (1 MiB) into a separate body, so the caller
            // can still read the original response. Longer bodies are logged truncated at that
            // limit.
            ResponseBody body = response.peekBody(1024 * 1024);
            if (body != null)
                Log.d(TAG, "log_response__body: " + body.string());
        } catch (IOException e) {
            // A failed peek is only printed; the response returned to the chain is unaffected.
            e.printStackTrace();
        }

        Log.d(TAG, "response's log --------------------------------- end");
    }
}

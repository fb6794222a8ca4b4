/*
 * Exercises WeatherRequest.requestWeather in its three modes against the test server, the shared
 * OkHttp client built by RetrofitRxjava, and the retry and error-mapping steps applied to a failed
 * request. It also covers main-thread delivery and the WeatherConverter helpers that merge basic
 * weather with air data and pick a city id. Requests report through an OnRequestCallback whose
 * fields are written on the delivering thread and polled by waitFor.
 */
package com.alvoria.weather.snowweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.alvoria.weather.snowweather.model.WAirNow;
import com.alvoria.weather.snowweather.model.WBasic;
import com.alvoria.weather.snowweather.model.WGather;
import com.alvoria.weather.snowweather.rxjava.HttpThrowable;
import com.alvoria.weather.snowweather.rxjava.OkHttpInterceptor;
import com.alvoria.weather.snowweather.rxjava.RetrofitRxjava;
import com.alvoria.weather.snowweather.rxjava.RetryFunction;
import com.alvoria.weather.snowweather.rxjava.ThrowableHandler;
import com.alvoria.weather.snowweather.rxjava.WeatherRequest;
import com.alvoria.weather.snowweather.util.WeatherConverter;
import com.dandelion.library.callback.OnRequestCallback;
import com.google.gson.JsonParseException;

import org.junit.Test;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLHandshakeException;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * J10 the request API, and the conversion and error rules beneath it.
 */
public class RequestApiTest extends AppHarness {

    /**
     * Captures a callback's outcome; both fields are volatile because the delivering thread writes
     * them while the test thread polls them. The code arguments are ignored.
     */
    private static final class Result<T> implements OnRequestCallback<T> {
        volatile T value;
        volatile Throwable error;

        @Override
        public void onResult(int code, T result) {
            value = result;
        }

        @Override
        public void onError(Throwable e, int code) {
            error = e;
        }
    }

    /**
     * Waits only for a value, so a request ending in onError leaves waitFor polling a null;
     * callers use it only where success is expected. T is inferred from the assignment target, so
     * a mode answering another type fails only at the cast.
     */
    private static <T> T request(String location, int mode) throws Exception {
        Result<T> result = new Result<>();
        WeatherRequest.requestWeather(location, mode, result);
        waitFor(() -> result.value != null);
        return result.value;
    }

    @Test
    public void eachModeAnswersItsType() throws Exception {
        // The zip mode answers a WGather holding weather and air together, the basic mode a
        // WBasic, the air mode a WAirNow.
        WGather gather = request("上海", WeatherRequest.REQUEST_MODE_MODE_ZIP);
        assertEquals("CN101020100", gather.getSnowWeather().get(0).getBasic().getCid());
        assertEquals("42", gather.getSnowWeather().get(0).getAir_now_city().getAqi());
        WBasic basic = request("CN101020100", WeatherRequest.REQUEST_MODE_WEATHER_BASIC);
        assertEquals(3, basic.getHeWeather6().get(0).getDaily_forecast().size());
        WAirNow air = request("CN101020100", WeatherRequest.REQUEST_MODE_AIR_NOW);
        assertEquals("徐汇上师大", air.getHeWeather6().get(0).getAir_now_station().get(0).getAir_sta());
        // The shared client keeps a cache and logs through the interceptor.
        assertTrue(RetrofitRxjava.getOkHttpClient().cache() != null);
        assertTrue(RetrofitRxjava.getOkHttpClient().interceptors().get(0) instanceof OkHttpInterceptor);
    }

    @Test
    public void aFailingRequestIsRetriedThenMappedForOnError() throws Exception {
        // With the server stopped every attempt fails to connect; once the retries are used up the
        // connection error goes through ThrowableHandler, giving CODE_PROTOCAL and the same
        // message as the ConnectException row of the mapping table below.
        server.stop();
        Result<WGather> result = new Result<>();
        WeatherRequest.requestWeather("CN101010100", WeatherRequest.REQUEST_MODE_MODE_ZIP, result);
        waitFor(() -> result.error != null);
        assertEquals(ThrowableHandler.CODE_PROTOCAL, ((HttpThrowable) result.error).code);
        assertEquals("网络异常", result.error.getMessage());
        assertNull(result.value);
    }

    @Test
    public void retryFunctionResubscribesThatManyTimesThenPassesTheError() {
        AtomicInteger subscriptions = new AtomicInteger();
        IOException failure = new IOException("down");
        // defer runs its lambda on every subscription, so the counter counts the first attempt
        // plus each resubscription that retryWhen triggers.
        Throwable error = Observable.defer(() -> {
            subscriptions.incrementAndGet();
            return Observable.error(failure);
        }).retryWhen(new RetryFunction(2, 0)).materialize().blockingLast().getError();
        // RetryFunction(2, 0) gives two retries after the first attempt: attempt fails, retry 1
        // fails, retry 2 fails, making three subscriptions, and the original exception is then
        // passed on unchanged, as assertSame checks.
        assertEquals(3, subscriptions.get());
        assertSame(failure, error);
    }

    @Test
    public void composeToSubscribeDeliversOnTheMainThread() throws Exception {
        // A one-element array lets the anonymous observer record the delivering thread where the
        // test can read it.
        Thread[] delivered = new Thread[1];
        WeatherRequest.composeToSubscribe(Observable.just("x"), new Observer<String>() {
            public void onSubscribe(Disposable d) {
            }

            public void onNext(String s) {
                delivered[0] = Thread.currentThread();
            }

            public void onError(Throwable e) {
            }

            public void onComplete() {
            }
        });
        waitFor(() -> delivered[0] != null);
        // Delivery must happen on the main looper's thread, not on the thread the source ran on.
        assertSame(Looper.getMainLooper().getThread(), delivered[0]);
    }

    @Test
    public void throwableHandlerMapsEachKindToItsCode() {
        // An HTTP 500 response wrapped in retrofit's HttpException represents a protocol-level
        // failure.
        HttpException http = new HttpException(Response.error(500, ResponseBody.create(MediaType.get("text/plain"), "")));
        // Each row pairs an input throwable with its expected code and message; HttpException and
        // ConnectException share CODE_PROTOCAL but differ in message, and an unrecognised type
        // falls to CODE_OTHER while keeping its own message.
        Object[][] cases = {
                {http, ThrowableHandler.CODE_PROTOCAL, "网络(协议)异常"},
                {new JsonParseException("x"), ThrowableHandler.CODE_DATA_PARSE, "数据解析异常"},
                {new ConnectException("x"), ThrowableHandler.CODE_PROTOCAL, "网络异常"},
                {new SocketTimeoutException("x"), ThrowableHandler.CODE_CONNECT_TIMEOUT, "连接超时"},
                {new UnknownHostException("x"), ThrowableHandler.CODE_CONNECT_UNKOWN, "网络连接失败，请稍后重试"},
                {new SSLHandshakeException("x"), ThrowableHandler.CODE_SSL, "证书验证失败"},
                {new IllegalStateException("other"), ThrowableHandler.CODE_OTHER, "other"},
        };
        for (Object[] c : cases) {
            HttpThrowable mapped = ThrowableHandler.handleThrowable((Throwable) c[0]);
            assertEquals(c[1], mapped.code);
            assertEquals(c[2], mapped.getMessage());
            // The mapped HttpThrowable keeps the input as its cause, so the original stack trace
            // stays reachable.
            assertSame(c[0], mapped.getCause());
        }
    }

    @Test
    public void theInterceptorSendsItsHeadersAndAnswersFromTheCacheOffline() throws Exception {
        // The request asks for max-age=60 so its response is cacheable; the same Request is sent
        // again offline.
        Request request = new Request.Builder().url(server.url() + "/s6/weather?location=CN101270101")
                .header("Cache-Control", "max-age=60").build();
        try (okhttp3.Response online = RetrofitRxjava.getOkHttpClient().newCall(request).execute()) {
            // The sign header is read from the request the response reports, which shows the
            // interceptor's addition; the Cache-Control value comes back on the response.
            assertEquals("12345", online.request().header("sign"));
            assertEquals("max-age=60", online.header("Cache-Control"));
            // The body is read to the end so the response is written into the cache before
            // try-with-resources closes it.
            online.body().string();
        }
        server.stop();
        // After offline() the client must answer from the cache; finding the city in the body
        // proves the first response was stored.
        offline();
        try (okhttp3.Response offline = RetrofitRxjava.getOkHttpClient().newCall(request).execute()) {
            assertTrue(offline.body().string().contains("成都"));
        }
    }

    @Test
    public void converterHandlesAnUnknownCityWeatherWithoutAirAndAirWithoutStations() throws Exception {
        // CN000000000 is an id the server does not know; the converter puts its status into
        // status_basic, leaves basic null and accepts a null air argument.
        WBasic unknown = request("CN000000000", WeatherRequest.REQUEST_MODE_WEATHER_BASIC);
        WGather none = WeatherConverter.getWGatherFromWBasicAndAirNow(unknown, null);
        assertEquals("unknown location", none.getSnowWeather().get(0).getStatus_basic());
        assertNull(none.getSnowWeather().get(0).getBasic());

        // This city has weather but no air data, so status_air carries the server's no-data word
        // and air_now_city is null while the weather fields still convert.
        WGather harbin = request("哈尔滨", WeatherRequest.REQUEST_MODE_MODE_ZIP);
        assertEquals("ok", harbin.getSnowWeather().get(0).getStatus_basic());
        assertEquals("no data for this location", harbin.getSnowWeather().get(0).getStatus_air());
        assertNull(harbin.getSnowWeather().get(0).getAir_now_city());
        assertEquals("-18", harbin.getSnowWeather().get(0).getNow().getTmp());

        WGather chengdu = request("成都", WeatherRequest.REQUEST_MODE_MODE_ZIP);
        // This city's air answer has no station list, and the city AQI still comes through.
        assertEquals("230", chengdu.getSnowWeather().get(0).getAir_now_city().getAqi());
    }

    @Test
    public void cityIdsComeFromTheFixedFirstSlotTheSearchOrTheList() throws Exception {
        // The list holds the results for CN101010100 and CN101020100 at indexes 0 and 1.
        List<WGather> list = Arrays.asList(request("CN101010100", 700), request("CN101020100", 700));
        // Index 0 gives CN101010100 whatever the list (null here) or the search id.
        assertEquals("CN101010100", WeatherConverter.getCityIdByIndex(0, null, "CN101020100"));
        // Index 2, one past this two-entry list, takes the search id; index 1 takes the list
        // entry's id; index 2 with no search id, -1, or 9 all give null.
        assertEquals("CN101280101", WeatherConverter.getCityIdByIndex(2, list, "CN101280101"));
        assertEquals("CN101020100", WeatherConverter.getCityIdByIndex(1, list, null));
        assertNull(WeatherConverter.getCityIdByIndex(2, list, null));
        assertNull(WeatherConverter.getCityIdByIndex(-1, list, "CN101280101"));
        assertNull(WeatherConverter.getCityIdByIndex(9, list, "CN101280101"));
    }
}

/*
 * Declares four Retrofit GET endpoints for weather, air quality, city search and popular cities,
 * each returning an RxJava Observable of the parsed response model. Paths are relative, so
 * Retrofit resolves them against the base URL of whichever Retrofit instance creates the service.
 * Every call sends the caller's key as the "key" query parameter beside its own filters.
 */
package com.alvoria.weather.snowweather.rxjava;

import com.alvoria.weather.snowweather.model.CityHot;
import com.alvoria.weather.snowweather.model.CitySearch;
import com.alvoria.weather.snowweather.model.WAirNow;
import com.alvoria.weather.snowweather.model.WBasic;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit generates the implementation. Each returned Observable is cold: the HTTP request starts
 * only when it is subscribed to. A null String argument leaves that query parameter out, and the
 * int "number" is sent as its decimal text.
 */
public interface WeatherService {

    ////////////////////////////////////////////////////////////////////////
    /// method: [weather]     description: [天气基础数据]
    ////////////////////////////////////////////////////////////////////////
    @GET("weather")
    Observable<WBasic> getWeatherBasic(
            @Query("location") String location,
            @Query("key") String key
    );

    ////////////////////////////////////////////////////////////////////////
    /// method: [air/now]     description: [实况空气质量]
    ////////////////////////////////////////////////////////////////////////
    @GET("air/now")
    Observable<WAirNow> getAirNow(
            @Query("location") String location,
            @Query("key") String key
    );

    ////////////////////////////////////////////////////////////////////////
    /// method: [find]     description: [搜索city搜索城市]
    ////////////////////////////////////////////////////////////////////////
    @GET("find")
    Observable<CitySearch> getCitySearch(
            @Query("location") String location,
            @Query("key") String key,
            @Query("mode") String mode,
            @Query("group") String group,
            @Query("number") int number
    );

    ////////////////////////////////////////////////////////////////////////
    /// method: [top]     description: [热门city搜索城市信息]
    ////////////////////////////////////////////////////////////////////////
    @GET("top")
    Observable<CityHot> getCityHot(
            @Query("group") String group,
            @Query("key") String key,
            @Query("number") int number
    );
}

package com.alvoria.weather.snowweather.gson;

/**
 * The answer of the older weather endpoint, read by the deprecated WeatherActivity.requestWeather.
 */
public class WBean {

    public String status;

    public Basic basic;

    public static class Basic {
        public String weatherId;
    }
}

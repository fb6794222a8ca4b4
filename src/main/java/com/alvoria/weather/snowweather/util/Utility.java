package com.alvoria.weather.snowweather.util;

import com.alvoria.weather.snowweather.gson.WBean;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class Utility {

    /**
     * Parses the older weather endpoint's answer; null when it is not valid JSON.
     */
    public static WBean handleWeatherResponse(String response) {
        try {
            return new Gson().fromJson(response, WBean.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}

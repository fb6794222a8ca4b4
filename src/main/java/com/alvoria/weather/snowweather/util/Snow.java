/*
 * Shared constants: preference file names and keys, activity request codes, result codes, intent
 * and bundle keys, and fragment ids. The url helper lets the "snow.server" system property
 * redirect service requests to another host. BackgroundUtils reads and writes
 * SP_FILE_WEATHER_BASIC with SP_KEY_WEATHER_BG, and CityUtils returns a city id under
 * INTENT_KEY_HE_CITY_ID.
 */
package com.alvoria.weather.snowweather.util;

public class Snow {
    // 存储 天气基础数据
    public static final String SP_FILE_WEATHER_BASIC = "sp_file_weather_basic";
    /**
     * Holds the comma-joined, newest-first list of background image URLs that BackgroundUtils
     * maintains.
     */
    public static final String SP_KEY_WEATHER_BG = "sp_key_weather_bg";
    // 存储 多城 天气数据
    public static final String SP_FILE_WEATHER_CACHE = "sp_file_weather_cache";
    public static final String SP_KEY_WEATHER_CACHE = "sp_key_weather_cache";
    // 存储 天气超时数据
    public static final String SP_FILE_WEATHER_TIME = "sp_file_weather_time";
    public static final String SP_KEY_WEATHER_TIME = "sp_key_weather_time";





    // 存储 账单包 配置
    public static final String PREFERENCE_KEY_SETTINGS_APP_BILLBOOK_BUDGET_TOTAL = "setting_app_billbook_budget_total";
    public static final String PREFERENCE_KEY_SETTINGS_APP_BILLBOOK_CAT_CATEGORY = "setting_app_billbook_cat_category";
    public static final String PREFERENCE_KEY_SETTINGS_APP_BILLBOOK_CAT_CHANNEL = "setting_app_billbook_cat_channel";
    public static final String PREFERENCE_KEY_SETTINGS_APP_BILLBOOK_CAT_UNIT = "setting_app_billbook_cat_unit";


    /**
     * These are request codes for startActivityForResult, so each value must stay distinct from
     * the others so callers can tell the results apart.
     */
    public static final int ACTIVITY_NOTEPAD = 201;
    public static final int ACTIVITY_WEATHER_TO_CITYLIST = 202;
    public static final int ACTIVITY_CITYLIST_TO_CITYSEARCH = 203;
    public static final int ACTIVITY_WEATHER_FROM_SEARCH = 601;


    // 与子Activity通信标识，即子Activity回传的resultCode结果
    public static final int RESULT_CODE_DRAWER = -2;
    /**
     * Values 301 to 303 and the -2 above stay clear of Activity.RESULT_OK (-1) and RESULT_CANCELED
     * (0).
     */
    public static final int RESULT_CITY_ADD = 301;
    public static final int RESULT_CITY_DELETE_DRAG = 302;
    public static final int RESULT_CITY_ADD_DELETE_DRAG = 303;


    // INTENT_KEY 与子Activity通信标识，即子Activity传入的数据key值
    public static final String INTENT_KEY_APP_NOTEPAD_ID = "intent_key_app_notepad_id";
    public static final String INTENT_KEY_APP_BILLBOOK_ID = "intent_key_app_billbook_id";
    /**
     * CityUtils.addCity puts the chosen city id in its result intent under this key.
     */
    public static final String INTENT_KEY_HE_CITY_ID = "intent_key_he_city_id";
    public static final String INTENT_KEY_ACTIVITY_MODE = "intent_key_activity_mode";




    // Fragment
    public static final int FRAGMENT_APP_BILLBOOK_CATEGORY = 311;
    public static final int FRAGMENT_APP_BILLBOOK_SOFT_INPUT = 312;
    public static final int FRAGMENT_APP_BILLBOOK_TIMEPICKER = 313;




    public static final String INTENT_KEY_BUNDLE_OBJECT = "intent_key_object";
    public static final String BUNDLE_KEY_OBJECT_ARTICLE = "bundle_key_article_object";

    public static final String INTENT_KEY_BUNDLE_OBJECT_APP_BILLBOOK = "intent_key_app_billbook_bundle_object";
    public static final String BUNDLE_KEY_OBJECT_APP_BILLBOOK = "bundle_key_app_billbook_data";

    /**
     * The one setting for service hosts: the system property "snow.server" (for example
     * http://127.0.0.1:8080) replaces the scheme and host of every service URL, keeping its path.
     * Unset, the URL stays as written.
     */
    public static String url(String url) {
        String server = System.getProperty("snow.server");
        return server == null ? url : url.replaceFirst("^https?://[^/]+", server);
    }

}

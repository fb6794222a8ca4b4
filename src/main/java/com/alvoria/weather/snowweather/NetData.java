package com.alvoria.weather.snowweather;

import com.dandelion.library.basic.PreferenceUtils;

/**
 * Data that the update check brings from the app's server.
 */
public class NetData {

    /**
     * A date that has already passed, used until the update check has stored this version's own.
     */
    private static final String STOP_DATE_UNKNOWN = "2020-01-01 00:00:00";

    /**
     * The stop date of the installed version, "yyyy-MM-dd HH:mm:ss", as stored by the update check.
     */
    public static String getStopDate() {
        return PreferenceUtils.getInstance().getString("sp_key_api_update_stop_date", STOP_DATE_UNKNOWN);
    }
}

/*
 * Each test stores a stop date relative to now, or none, under sp_key_api_update_stop_date, then
 * starts WeatherActivity and checks its reaction. At 8 days out nothing is shown, and at 5 days
 * only a toast. At 1 day an optional dialog can be dismissed. Past the date, or with no date
 * stored, a forced dialog's button finishes the activity. In the past-date test, an activity
 * started earlier is finished as well.
 */
package com.alvoria.weather.snowweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.TextView;

import com.alvoria.weather.snowweather.activity.SettingActivity;
import com.alvoria.weather.snowweather.activity.WeatherActivity;
import com.dandelion.library.basic.PreferenceUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * J3 expiry control, run by WeatherActivity.onCreate from the stored stop date.
 */
public class ExpiryTest extends AppHarness {

    /**
     * Example: 1.5 days gives 129,600,000 ms ahead of now. The date is formatted to the second and
     * returned, so the expected message can be built from exactly the same string.
     */
    private static String stopIn(double days) {
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(System.currentTimeMillis() + (long) (days * 86400000L)));
        PreferenceUtils.getInstance().putString("sp_key_api_update_stop_date", date);
        return date;
    }

    @Test
    public void sevenToThreeDaysBeforeOnlyToasts() {
        String date = stopIn(5);
        Activity weather = start(WeatherActivity.class);
        assertTrue(ShadowToast.showedToast("当前版本将于" + date + "停止服务，请及时更新"));
        assertNull(dialog());
        assertFalse(weather.isFinishing());
    }

    @Test
    public void moreThanSevenDaysBeforeSaysNothing() {
        String date = stopIn(8);
        start(WeatherActivity.class);
        assertNull(dialog());
        assertFalse(ShadowToast.showedToast("当前版本将于" + date + "停止服务，请及时更新"));
    }

    @Test
    public void lastThreeDaysShowTheOptionalDialog() {
        String date = stopIn(1);
        Activity weather = start(WeatherActivity.class);
        assertEquals("当前版本将于" + date + "停止服务，建议尽快更新到最新版本。",
                ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        click(DialogInterface.BUTTON_POSITIVE);
        assertFalse(dialog().isShowing());
        assertFalse(weather.isFinishing());
    }

    @Test
    public void pastTheStopDateTheForcedDialogClosesEveryActivity() {
        // Started before the expired date is stored, so the test can check that closing the forced
        // dialog finishes this earlier activity too.
        Activity setting = start(SettingActivity.class);
        stopIn(-1);
        Activity weather = start(WeatherActivity.class);
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(weather.isFinishing());
        assertTrue(setting.isFinishing());
    }

    @Test
    public void withNoStoredStopDateTheCheckStillForcesTheExit() {
        // No stop date was stored, yet the dialog still carries the stopped-service title, and its
        // button finishes the activity.
        Activity weather = start(WeatherActivity.class);
        assertEquals("版本已停止服务", ((TextView) dialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(weather.isFinishing());
    }
}

/*
 * Tests the launch path: the manifest's launcher activity is built as Android would start it, a
 * first-use agreement dialog decides whether the app continues, and an update request stores
 * server values before the weather screen opens. Each test first sets the preferences the launch
 * reads (the first-use flag and the time of the last update check), stopping the server where
 * needed. It then checks the resulting dialog, toast, started intent and stored preferences.
 */
package com.alvoria.weather.snowweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.alvoria.weather.snowweather.activity.WeatherActivity;
import com.alvoria.weather.snowweather.activity.WelcomeActivity;
import com.dandelion.library.basic.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * J1 launch and agreement, J2 the daily update check.
 */
public class LaunchTest extends AppHarness {

    /**
     * Resolves the launch intent through the package manager instead of naming the activity, so
     * the test follows the manifest; asSubclass throws ClassCastException if the launcher is not a
     * WelcomeActivity, and setup runs create, start and resume.
     */
    private WelcomeActivity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<?> type = Class.forName(launcher.getComponent().getClassName());
        return (WelcomeActivity) Robolectric.buildActivity(type.asSubclass(WelcomeActivity.class), launcher).setup().get();
    }

    @Test
    public void agreeingStoresTheFlagChecksForUpdatesAndOpensTheWeather() throws Exception {
        WelcomeActivity welcome = launch();
        assertEquals("v1.0", ((TextView) welcome.findViewById(R.id.tv_welcome_version)).getText().toString());
        assertEquals(welcome.getString(R.string.app_moment),
                ((TextView) welcome.findViewById(R.id.tv_welcome_moment)).getText().toString());
        // The dialog is open because the first-use flag is unset; its negative button is the exit
        // choice exercised by the declining test.
        assertEquals("退出应用", dialog().getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        // Agreeing must write false under sp_key_first_use; the default true in the read below
        // makes an unwritten flag fail the check.
        click(DialogInterface.BUTTON_POSITIVE);
        assertFalse(PreferenceUtils.getInstance().getBoolean("sp_key_first_use", true));
        // Finishing happens asynchronously here, so the test waits for it before reading the
        // started intent.
        waitFor(welcome::isFinishing);
        assertEquals(WeatherActivity.class.getName(), started(welcome).getComponent().getClassName());
        // The stop date of version code 1 and the moment of the day come from the server.
        assertEquals("2026-06-30 23:59:59", PreferenceUtils.getInstance().getString("sp_key_api_update_stop_date", null));
        assertNotNull(PreferenceUtils.getInstance().getString("sp_key_api_welcome_moment", null));
        // A positive last-update time records that the check ran; the same-day test seeds such a
        // time to skip the request.
        assertTrue(PreferenceUtils.getInstance().getLong("sp_key_update_last") > 0);
    }

    @Test
    public void decliningFinishesWithAToastAndAsksAgainNextTime() throws Exception {
        WelcomeActivity welcome = launch();
        click(DialogInterface.BUTTON_NEGATIVE);
        // Declining finishes at once, with no wait, and starts nothing.
        assertTrue(welcome.isFinishing());
        assertEquals("您必须同意协议后才能使用APP，再会!", toast());
        assertNull(started(welcome));
        // The flag stays unwritten, so the default true comes back and the next launch shows the
        // dialog again.
        assertTrue(PreferenceUtils.getInstance().getBoolean("sp_key_first_use", true));
    }

    @Test
    public void aLaterLaunchTheSameDaySkipsTheDialogAndTheRequest() throws Exception {
        PreferenceUtils.getInstance().putBoolean("sp_key_first_use", false);
        // A check one second ago falls on the same day, so no request is made; with the server
        // stopped any request would fail and raise a toast, which the null toast assertion rules
        // out.
        PreferenceUtils.getInstance().putLong("sp_key_update_last", System.currentTimeMillis() - 1000);
        server.stop();
        WelcomeActivity welcome = launch();
        assertNull(dialog());
        assertTrue(welcome.isFinishing());
        assertEquals(WeatherActivity.class.getName(), started(welcome).getComponent().getClassName());
        assertNull(toast());
    }

    @Test
    public void aFailedUpdateCheckStillOpensTheWeatherWithItsMessage() throws Exception {
        PreferenceUtils.getInstance().putBoolean("sp_key_first_use", false);
        server.stop();
        WelcomeActivity welcome = launch();
        waitFor(welcome::isFinishing);
        assertEquals(WeatherActivity.class.getName(), started(welcome).getComponent().getClassName());
        assertNotNull(toast());
        // A failed check leaves sp_key_update_last unwritten, read as 0, the same state that made
        // this launch send its request.
        assertEquals(0, PreferenceUtils.getInstance().getLong("sp_key_update_last"));
    }
}

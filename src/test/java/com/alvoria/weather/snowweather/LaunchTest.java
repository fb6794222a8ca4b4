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
        assertEquals("退出应用", dialog().getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        click(DialogInterface.BUTTON_POSITIVE);
        assertFalse(PreferenceUtils.getInstance().getBoolean("sp_key_first_use", true));
        waitFor(welcome::isFinishing);
        assertEquals(WeatherActivity.class.getName(), started(welcome).getComponent().getClassName());
        // The stop date of version code 1 and the moment of the day come from the server.
        assertEquals("2026-06-30 23:59:59", PreferenceUtils.getInstance().getString("sp_key_api_update_stop_date", null));
        assertNotNull(PreferenceUtils.getInstance().getString("sp_key_api_welcome_moment", null));
        assertTrue(PreferenceUtils.getInstance().getLong("sp_key_update_last") > 0);
    }
}

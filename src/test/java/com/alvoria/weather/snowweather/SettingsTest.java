/*
 * Drives SettingActivity by clicking its rows and checks the dialogs and toasts they produce,
 * following the privacy row's intent into ArticleActivity, whose WebView loads a bundled asset
 * page. The clearing test caches one city, opens the weather and settings screens, then answers
 * the confirmation dialog both ways. One button keeps everything; the other empties the weather
 * cache and the per-city update time and closes the open activities.
 */
package com.alvoria.weather.snowweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alvoria.weather.snowweather.activity.ArticleActivity;
import com.alvoria.weather.snowweather.activity.SettingActivity;
import com.alvoria.weather.snowweather.activity.WeatherActivity;
import com.alvoria.weather.snowweather.util.Snow;
import com.dandelion.library.basic.PreferenceUtils;

import org.junit.Test;

import java.io.InputStream;

/**
 * J9 settings: information dialogs, the article pages and clearing the cache.
 */
public class SettingsTest extends AppHarness {

    /**
     * dialog() gives the latest dialog, so this reads the message of whichever dialog was opened
     * last.
     */
    private static String message() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void rowsOpenTheirDialogsAndArticles() throws Exception {
        SettingActivity setting = start(SettingActivity.class);
        assertEquals("v1.0", ((TextView) setting.findViewById(R.id.tv_setting_version)).getText().toString());
        setting.findViewById(R.id.ll_setting_version).performClick();
        assertTrue(message().startsWith("当前版本：v1.0"));
        // The version dialog is dismissed before the next row is clicked, so message() then reads
        // the guide dialog.
        click(DialogInterface.BUTTON_POSITIVE);
        setting.findViewById(R.id.ll_setting_guide).performClick();
        assertEquals(setting.getString(R.string.tv_info_developer_use), message());

        setting.findViewById(R.id.ll_setting_privacy).performClick();
        // Robolectric only records the started intent, so it is replayed into a built
        // ArticleActivity to check the page.
        Intent intent = started(setting);
        ArticleActivity article = start(ArticleActivity.class, intent).get();
        assertEquals("隐私策略", ((Toolbar) article.findViewById(R.id.toolbar_article)).getTitle().toString());
        assertEquals("file:///android_asset/Privacy.html", shadowOf((WebView) article.findViewById(R.id.web_article)).getLastLoadedUrl());
        // The asset must exist and have content: read() returns -1 on an empty stream.
        try (InputStream page = article.getAssets().open("Privacy.html")) {
            assertTrue(page.read() > 0);
        }
        // Pressing the toolbar's home item must finish the article.
        shadowOf(article).clickMenuItem(android.R.id.home);
        assertTrue(article.isFinishing());
    }

    @Test
    public void clearingAsksFirstThenEmptiesTheCacheAndClosesEveryActivity() throws Exception {
        cache("CN101010100");
        WeatherActivity weather = start(WeatherActivity.class);
        SettingActivity setting = start(SettingActivity.class);
        setting.findViewById(R.id.ll_setting_clear_sp).performClick();
        // The positive button keeps the cache, so its single entry remains.
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("好的", toast());
        assertEquals(1, cached().size());

        setting.findViewById(R.id.ll_setting_clear_sp).performClick();
        // The negative button clears: the cache empties and the stored update time for the city
        // reads 0.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("缓存已清除，正在退出！", toast());
        assertEquals(0, cached().size());
        assertEquals(0, PreferenceUtils.getInstance(Snow.SP_FILE_WEATHER_TIME).getLong(Snow.SP_KEY_WEATHER_TIME + "CN101010100"));
        // Closing is not immediate; the weather screen is still open right after the toast, and
        // the test then waits until both activities finish.
        assertFalse(weather.isFinishing());
        waitFor(() -> weather.isFinishing() && setting.isFinishing());
    }
}

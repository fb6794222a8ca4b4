/*
 * Tests WeatherActivity's pager of per-city weather pages built from the cached weather list,
 * their refresh by pull with its three-minute limit and failure toasts, and the stale-data hint.
 * It also covers BackgroundUtils, which fetches background picture URLs, keeps them in preferences
 * and lets each page load one. Tests seed the cache through cache(), sometimes edit it and resave
 * it with JsonUtils, then read the views on each page.
 */
package com.alvoria.weather.snowweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alvoria.weather.snowweather.activity.WeatherActivity;
import com.alvoria.weather.snowweather.model.WGather;
import com.alvoria.weather.snowweather.util.BackgroundUtils;
import com.alvoria.weather.snowweather.util.Snow;
import com.dandelion.library.basic.JsonUtils;
import com.dandelion.library.basic.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import me.relex.circleindicator.CircleIndicator;

/**
 * J4 weather pages, J5 pull to refresh, J6 background pictures.
 */
public class WeatherPagesTest extends AppHarness {

    @Test
    public void anEmptyCacheFetchesStoresAndShowsTheDefaultCity() throws Exception {
        // With nothing cached the activity requests the default city and saves it, so waiting for
        // a one-entry cache covers the network round trip.
        WeatherActivity activity = start(WeatherActivity.class);
        waitFor(() -> cached().size() == 1);
        View page = page(activity, 0);
        // The scroll view turns visible only once data is bound, so the text checks wait for it.
        waitFor(() -> page.findViewById(R.id.scrollview_weather).getVisibility() == View.VISIBLE);
        assertEquals("北京", text(page, R.id.tv_title_city));
        // The regex pins the HH:mm format of the update time without depending on the clock.
        assertTrue(text(page, R.id.tv_title_update_time).matches("\\|  \\d\\d:\\d\\d更新"));
        assertEquals("-2", text(page, R.id.tv_now_degree));
        assertEquals("晴", text(page, R.id.tv_now_weather_info));
        assertEquals("3级", text(page, R.id.tv_now_wind_level));
        assertEquals("体感温度 -7℃", text(page, R.id.tv_now_degree_feel));
        assertEquals("相对湿度 28%", text(page, R.id.tv_now_humidity));
        assertEquals(3, ((LinearLayout) page.findViewById(R.id.ll_forecast)).getChildCount());
        assertEquals("阴转小雪", text(((LinearLayout) page.findViewById(R.id.ll_forecast)).getChildAt(2), R.id.tv_forecast_item_info));
        assertEquals("洗车指数：未来两天无雨雪，适宜洗车。", text(page, R.id.tv_suggestion_car));
        assertEquals("75", text(page, R.id.tv_aqi_aqi_value));
        assertEquals("80\nPM10", text(page, R.id.tv_aqi_pm10));
        assertEquals("CN101010100", cached().get(0).getSnowWeather().get(0).getBasic().getCid());
        assertEquals(View.GONE, page.findViewById(R.id.tv_now_need_refresh).getVisibility());
    }

    @Test
    public void aResultArrivingAfterThePageIsGoneIsStoredAndReportedAsDone() throws Exception {
        // The request is held on a test scheduler until the activity has been destroyed.
        TestScheduler io = new TestScheduler();
        // Every io scheduler is replaced by the TestScheduler, so the request queues until
        // triggerActions; reset in finally returns later tests to the real schedulers.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        try {
            // The activity runs from create to destroy with the request still queued, then the
            // request runs with no page left to show it.
            Robolectric.buildActivity(WeatherActivity.class).setup().pause().stop().destroy();
            io.triggerActions();
        } finally {
            RxJavaPlugins.reset();
        }
        // The late result is still saved and the success toast still raised.
        waitFor(() -> cached().size() == 1);
        assertEquals("天气刷新成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cachedCitiesEachGetAPageWithTheirAirBand() throws Exception {
        cache("CN101010100", "CN101020100", "CN101280101", "CN101050101");
        // With the server stopped, the pages can only come from the cache.
        server.stop();
        WeatherActivity activity = start(WeatherActivity.class);
        assertEquals(4, ((ViewPager) activity.findViewById(R.id.pager_weather_main)).getAdapter().getCount());
        assertEquals(4, ((CircleIndicator) activity.findViewById(R.id.circle_indicator_view_pager_weather)).getChildCount());
        // Expected AQI colour for the first three pages; each city's value falls in a different
        // band.
        int[] bands = {R.color.aqi_text_2, R.color.aqi_text_1, R.color.aqi_text_3};
        for (int i = 0; i < bands.length; i++) {
            TextView aqi = page(activity, i).findViewById(R.id.tv_aqi_aqi_value);
            assertEquals(activity.getColor(bands[i]), aqi.getCurrentTextColor());
        }
        // The fourth city has no air data, so its AQI shows a placeholder and the brief text is
        // hidden.
        View harbin = page(activity, 3);
        assertEquals("哈尔滨", text(harbin, R.id.tv_title_city));
        assertEquals("--", text(harbin, R.id.tv_aqi_aqi_value));
        assertEquals(View.GONE, harbin.findViewById(R.id.tv_aqi_brief).getVisibility());
    }

    @Test
    public void dataOlderThanTwoHoursShowsTheRefreshHint() throws Exception {
        List<WGather> list = cache("CN101010100", "CN101020100");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // 7500000 ms is 125 minutes, past the two-hour limit, so page 1 shows the hint; 6900000 ms
        // is 115 minutes, within it, so page 0 does not.
        list.get(1).getSnowWeather().get(0).getUpdate_basic().setLoc(format.format(new Date(System.currentTimeMillis() - 7500000)));
        list.get(0).getSnowWeather().get(0).getUpdate_basic().setLoc(format.format(new Date(System.currentTimeMillis() - 6900000)));
        JsonUtils.saveJsonData(list, Snow.SP_FILE_WEATHER_CACHE, Snow.SP_KEY_WEATHER_CACHE);
        WeatherActivity activity = start(WeatherActivity.class);
        assertEquals(View.GONE, page(activity, 0).findViewById(R.id.tv_now_need_refresh).getVisibility());
        assertEquals(View.VISIBLE, page(activity, 1).findViewById(R.id.tv_now_need_refresh).getVisibility());
    }

    @Test
    public void pullingRefreshesThatPageOncePerThreeMinutes() throws Exception {
        List<WGather> list = cache("CN101010100", "CN101020100", "CN101210101");
        // Page 2 gets an id the server does not know, and page 1 a temperature of 30 so the
        // refresh visibly replaces it.
        list.get(2).getSnowWeather().get(0).getBasic().setCid("CN000000000");
        list.get(1).getSnowWeather().get(0).getNow().setTmp("30");
        JsonUtils.saveJsonData(list, Snow.SP_FILE_WEATHER_CACHE, Snow.SP_KEY_WEATHER_CACHE);
        WeatherActivity activity = start(WeatherActivity.class);
        View page = page(activity, 1);
        assertEquals("30", text(page, R.id.tv_now_degree));

        // The first pull fetches, shows the server's 8 and rewrites the cache entry at the same
        // index.
        pull(page);
        waitFor(() -> "天气刷新成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("8", text(page, R.id.tv_now_degree));
        assertEquals("8", cached().get(1).getSnowWeather().get(0).getNow().getTmp());
        // A second pull within three minutes is refused at once with a toast and no request, so no
        // wait is needed.
        pull(page);
        assertEquals("已是最新数据", ShadowToast.getTextOfLatestToast());

        // A city the server does not know: its status word is shown and the cache is kept.
        pull(page(activity, 2));
        waitFor(() -> "unknown location".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("CN000000000", cached().get(2).getSnowWeather().get(0).getBasic().getCid());

        // Page 0 has not been pulled yet, so the limit does not apply; offline, its pull is
        // answered at once with the connection toast.
        offline();
        pull(page(activity, 0));
        assertEquals("您的网络连接不通畅", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backgroundPicturesAreFetchedKeptAtEightAndShownPerPage() throws Exception {
        // Nothing is stored before the first request, so readUrl gives null.
        assertNull(BackgroundUtils.readUrl());
        BackgroundUtils.requestBgImageUrl();
        waitFor(() -> BackgroundUtils.readUrl() != null);
        String picture = BackgroundUtils.readUrl().get(0);
        assertTrue(picture.startsWith(server.url() + "/api/pic/"));

        // With eight URLs stored, the fetched URL goes in front and the last one, u8, drops off,
        // keeping eight.
        PreferenceUtils.getInstance(Snow.SP_FILE_WEATHER_BASIC).putString(Snow.SP_KEY_WEATHER_BG, "u1,u2,u3,u4,u5,u6,u7,u8");
        BackgroundUtils.requestBgImageUrl();
        waitFor(() -> BackgroundUtils.readUrl().get(0).equals(picture));
        assertEquals(Arrays.asList(picture, "u1", "u2", "u3", "u4", "u5", "u6", "u7"), BackgroundUtils.readUrl());

        // Page 0 loads URL 0, page 1 URL 1 (which fails), page 2 falls back to URL 0.
        PreferenceUtils.getInstance(Snow.SP_FILE_WEATHER_BASIC).putString(Snow.SP_KEY_WEATHER_BG, picture + ",http://127.0.0.1:1/none.png");
        cache("CN101010100", "CN101020100", "CN101280101");
        WeatherActivity activity = start(WeatherActivity.class);
        waitFor(() -> ((ImageView) page(activity, 0).findViewById(R.id.iv_weather_background)).getDrawable() != null
                && ((ImageView) page(activity, 2).findViewById(R.id.iv_weather_background)).getDrawable() != null);
        // Page 1's URL cannot be loaded, so its image stays empty while the neighbouring pages
        // show theirs.
        assertNull(((ImageView) page(activity, 1).findViewById(R.id.iv_weather_background)).getDrawable());
    }
}

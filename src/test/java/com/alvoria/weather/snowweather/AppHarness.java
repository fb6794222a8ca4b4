/*
 * Base for the Robolectric tests. Before each test it starts a StubServer and publishes its url as
 * the snow.server system property. After each test it finishes the remaining activities, stops the
 * server and clears the property. Helpers seed the weather cache through real WeatherRequest
 * calls, reach into WeatherActivity's pages, fire the swipe refresh, cut the network, and poll the
 * main looper. Results that come back through the main thread only arrive while a helper such as
 * waitFor idles the looper.
 */
package com.alvoria.weather.snowweather;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.alvoria.weather.snowweather.activity.WeatherActivity;
import com.alvoria.weather.snowweather.model.WGather;
import com.alvoria.weather.snowweather.rxjava.WeatherRequest;
import com.alvoria.weather.snowweather.util.Snow;
import com.dandelion.library.basic.JsonUtils;
import com.dandelion.library.callback.OnRequestCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Shared test set-up: the stand-in server on a free port, pointed at by the snow.server setting,
 * and waits on the main looper for results that arrive from other threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer(0);
        // Set again in each test, because each server gets its own port; stopServer clears it so
        // no value carries into the next test.
        System.setProperty("snow.server", server.url());
    }

    @After
    public void stopServer() {
        // Closes any activities the test left open before the server goes away.
        ActivityCollector.finishAll();
        server.stop();
        System.clearProperty("snow.server");
    }

    /** The cities fetched from the server and stored as the weather cache. */
    public List<WGather> cache(String... cids) throws Exception {
        List<WGather> list = new ArrayList<>();
        for (String cid : cids) {
            // A one-element array, so the anonymous callback can store the result into a captured
            // local.
            WGather[] result = new WGather[1];
            // onError does nothing, so a failed request only shows up as waitFor failing after 15
            // s.
            WeatherRequest.<WGather>requestWeather(cid, WeatherRequest.REQUEST_MODE_MODE_ZIP, new OnRequestCallback<WGather>() {
                @Override
                public void onResult(int code, WGather gather) {
                    result[0] = gather;
                }

                @Override
                public void onError(Throwable e, int code) {
                }
            });
            waitFor(() -> result[0] != null);
            list.add(result[0]);
        }
        // Saves the whole list in one step, in the order of cids, replacing any earlier cache.
        JsonUtils.saveJsonData(list, Snow.SP_FILE_WEATHER_CACHE, Snow.SP_KEY_WEATHER_CACHE);
        return list;
    }

    public static List<WGather> cached() {
        return JsonUtils.getJsonData(Snow.SP_FILE_WEATHER_CACHE, Snow.SP_KEY_WEATHER_CACHE, WGather.class);
    }

    public static View page(WeatherActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.pager_weather_main);
        // The cast assumes the adapter's items are Fragments; the page view is taken from the
        // fragment the adapter returns for that position.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    public static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Pulls the page down as the swipe does. */
    public static void pull(View page) throws Exception {
        // SwipeRefreshLayout keeps its listener in the private field mListener. Reading it by
        // reflection lets the test call onRefresh directly, running the app's refresh code without
        // a touch gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(page.findViewById(R.id.swipe_refresh_layout_fragment_weather))).onRefresh();
    }

    /** Takes the device off the network. */
    public static void offline() {
        // With no active network info, getActiveNetworkInfo returns null until the test ends.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Idles the main looper until the condition holds, for at most 15 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idling runs tasks queued on the main looper, such as results posted from background
            // threads, before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is checked once more after the deadline passes, so a result that lands
            // just in time still counts.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            // A short sleep gives background threads time to post their results before the next
            // idle.
            Thread.sleep(20);
        }
    }

    public static <T extends Activity> T start(Class<T> type) {
        // setup drives the activity through create, start and resume, so its views exist when this
        // returns.
        return Robolectric.buildActivity(type).setup().get();
    }

    public static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        // Returns the controller so the test can keep driving the lifecycle.
        return Robolectric.buildActivity(type, intent).setup();
    }

    public static AlertDialog dialog() {
        // Null when no dialog has been shown; the cast fails if the latest dialog is not an
        // androidx AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    public static void click(int button) {
        dialog().getButton(button).performClick();
        // Idles so that work posted by the button's handler has run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The intent the activity started last, or null. */
    public static Intent started(Activity activity) {
        // Consumes the intent, so the same one is not returned again.
        return shadowOf(activity).getNextStartedActivity();
    }
}

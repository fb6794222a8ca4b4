/*
 * Checks the city screens and how WeatherActivity handles their results. Activities are built one
 * by one, and results are passed between them by hand with receiveResult. Most checks read the
 * stored cache through cached rather than the adapters, so they prove what was saved. Weather data
 * and city searches come from the server that AppHarness starts.
 */
package com.alvoria.weather.snowweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alvoria.weather.snowweather.activity.CityListActivity;
import com.alvoria.weather.snowweather.activity.CitySearchActivity;
import com.alvoria.weather.snowweather.activity.SettingActivity;
import com.alvoria.weather.snowweather.activity.WeatherActivity;
import com.alvoria.weather.snowweather.model.WGather;
import com.alvoria.weather.snowweather.recycler.CityListTouchCallback;
import com.alvoria.weather.snowweather.util.Snow;
import com.dandelion.library.basic.JsonUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

/**
 * J7 the city list, J8 hot cities and search, and WeatherActivity's answers to the list's results.
 */
public class CitiesTest extends AppHarness {

    /**
     * Works only for rows that have been laid out; otherwise findViewHolderForAdapterPosition
     * returns null. That is why some steps call measure and layout first.
     */
    private static String row(RecyclerView recycler, int position, int id) {
        return ((TextView) recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static String cid(int index) {
        // Reads storage on every call and takes the id of the first entry in the city's
        // getSnowWeather list.
        return cached().get(index).getSnowWeather().get(0).getBasic().getCid();
    }

    /** Hands the activity's last result back to the activity that started it for a result. */
    private static void answer(Activity from, Activity to) {
        // receiveResult looks up the request code from the earlier startActivityForResult that
        // `to` made for from's class, so `to` must have started `from` for a result first.
        shadowOf(to).receiveResult(new Intent(to, from.getClass()), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deleteDragAndSwipeAreSavedAndReturnedAsChanged() throws Exception {
        // Cached in this order: positions 0 to 3 are CN101010100, CN101020100, CN101280101 and
        // CN101210101.
        cache("CN101010100", "CN101020100", "CN101280101", "CN101210101");
        CityListActivity list = start(CityListActivity.class);
        RecyclerView recycler = list.findViewById(R.id.recycler_city_list);
        assertEquals(4, recycler.getAdapter().getItemCount());
        assertEquals("广州", row(recycler, 2, R.id.tv_item_weather_list_city));
        assertEquals("广东, 中国", row(recycler, 2, R.id.tv_item_weather_list_province));

        // Deleting position 1 (CN101020100) saves at once, so CN101280101 moves up to index 1 in
        // storage.
        recycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_item_weather_list_delete).performClick();
        assertEquals("CN101280101", cid(1));

        ItemTouchHelper.Callback callback = touchCallback(recycler);
        // After the deletion, a layout is needed so that holders exist for positions 0 and 2.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 480, 800);
        // Starting from [CN101010100, CN101280101, CN101210101], the asserts below expect
        // positions 0 and 2 to be swapped. Removing and reinserting would instead have put
        // CN101280101 first.
        callback.onMove(recycler, recycler.findViewHolderForAdapterPosition(0), recycler.findViewHolderForAdapterPosition(2));
        assertEquals("CN101210101", cid(0));
        assertEquals("CN101010100", cid(2));
        // Swiping position 1 removes CN101280101, leaving two cities both in storage and in the
        // adapter.
        callback.onSwiped(recycler.findViewHolderForAdapterPosition(1), ItemTouchHelper.LEFT);
        assertEquals(2, cached().size());
        assertEquals(2, recycler.getAdapter().getItemCount());

        list.onBackPressed();
        // Back press reports the deletions and drags through the result code.
        assertEquals(Snow.RESULT_CITY_DELETE_DRAG, shadowOf(list).getResultCode());
        // A city added after changes comes back as 303 with its id.
        list.findViewById(R.id.btn_city_list_add).performClick();
        // Delivers a search result straight to the list instead of running CitySearchActivity.
        // Because changes were already made, the list replies with the combined code.
        shadowOf(list).receiveResult(new Intent(list, CitySearchActivity.class), Activity.RESULT_OK,
                new Intent().putExtra(Snow.INTENT_KEY_HE_CITY_ID, "CN101280601"));
        assertEquals(Snow.RESULT_CITY_ADD_DELETE_DRAG, shadowOf(list).getResultCode());
        assertEquals("CN101280601", shadowOf(list).getResultIntent().getStringExtra(Snow.INTENT_KEY_HE_CITY_ID));
    }

    private static ItemTouchHelper.Callback touchCallback(RecyclerView recycler) throws Exception {
        Field field = ItemTouchHelper.class.getDeclaredField("mCallback");
        field.setAccessible(true);
        // attachToRecyclerView registers the ItemTouchHelper as an item decoration, so decoration
        // 0 is the helper, and its callback is held in the private field mCallback.
        return (ItemTouchHelper.Callback) field.get(recycler.getItemDecorationAt(0));
    }

    @Test
    public void touchFlagsFollowTheLayoutManager() {
        // Null is passed to the constructor; getMovementFlags does not use it here.
        CityListTouchCallback callback = new CityListTouchCallback(null);
        RecyclerView recycler = new RecyclerView(RuntimeEnvironment.getApplication());
        // With no layout manager, no movement is allowed. The ViewHolder is an anonymous subclass
        // because the class is abstract.
        assertEquals(0, callback.getMovementFlags(recycler, new RecyclerView.ViewHolder(recycler) {}));
        recycler.setLayoutManager(new LinearLayoutManager(recycler.getContext()));
        // A vertical list drags up and down and swipes left and right; the horizontal case below
        // swaps the two. A null holder is accepted.
        assertEquals(ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT), callback.getMovementFlags(recycler, null));
        recycler.setLayoutManager(new LinearLayoutManager(recycler.getContext(), LinearLayoutManager.HORIZONTAL, false));
        assertEquals(ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT,
                ItemTouchHelper.UP | ItemTouchHelper.DOWN), callback.getMovementFlags(recycler, null));
        // Neither long-press drag nor whole-row swipe is turned on in the callback.
        assertFalse(callback.isLongPressDragEnabled() || callback.isItemViewSwipeEnabled());
    }

    @Test
    public void searchingAndConfirmingAddsAPageThroughTheList() throws Exception {
        cache("CN101010100");
        WeatherActivity weather = start(WeatherActivity.class);
        // The click only records a started activity under Robolectric, so the list is built
        // separately below. The recorded request is what answer(list, weather) later replies to.
        weather.findViewById(R.id.btn_weather_city).performClick();
        CityListActivity list = start(CityListActivity.class);
        list.findViewById(R.id.btn_city_list_setting).performClick();
        assertEquals(SettingActivity.class.getName(), started(list).getComponent().getClassName());
        list.findViewById(R.id.btn_city_list_add).performClick();
        // Peeking leaves the recorded request in place, so answer(search, list) can still match
        // it.
        assertEquals(Snow.ACTIVITY_CITYLIST_TO_CITYSEARCH, shadowOf(list).peekNextStartedActivityForResult().requestCode);

        CitySearchActivity search = start(CitySearchActivity.class);
        RecyclerView hot = search.findViewById(R.id.recycler_city_hot);
        // The adapter is only set once the hot cities arrive from the server; seven are expected.
        waitFor(() -> hot.getAdapter() != null);
        assertEquals(7, hot.getAdapter().getItemCount());
        RecyclerView found = search.findViewById(R.id.recycler_city_search);
        // Each pair is a query and the toast it should produce. An unknown name and an empty query
        // both leave the result list empty.
        for (String[] unknown : new String[][]{{"纽约", "unknown location"}, {"", "invalid param"}}) {
            ((EditText) search.findViewById(R.id.et_city_search)).setText(unknown[0]);
            search.findViewById(R.id.btn_city_search).performClick();
            waitFor(() -> unknown[1].equals(toast()));
            assertEquals(0, found.getAdapter().getItemCount());
        }
        ((EditText) search.findViewById(R.id.et_city_search)).setText("州");
        search.findViewById(R.id.btn_city_search).performClick();
        // The query matches two cities; row 1 is Hangzhou, shown as city, parent, province and
        // country.
        waitFor(() -> found.getAdapter().getItemCount() == 2);
        found.measure(0, 0);
        found.layout(0, 0, 480, 400);
        assertEquals("杭州 - 杭州, 浙江, 中国", row(found, 1, R.id.tv_item_city_search_city));
        found.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("确定添加城市【杭州】", ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        click(DialogInterface.BUTTON_POSITIVE);
        // Confirming finishes the search with the chosen city's id as its result.
        assertTrue(search.isFinishing());
        assertEquals("CN101210101", shadowOf(search).getResultIntent().getStringExtra(Snow.INTENT_KEY_HE_CITY_ID));

        // The list passes the id on and finishes with RESULT_CITY_ADD. WeatherActivity then adds a
        // second page and selects it, and the cache grows to two once the weather has been
        // fetched.
        answer(search, list);
        assertTrue(list.isFinishing());
        assertEquals(Snow.RESULT_CITY_ADD, shadowOf(list).getResultCode());
        answer(list, weather);
        ViewPager pager = weather.findViewById(R.id.pager_weather_main);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        waitFor(() -> cached().size() == 2);
        assertEquals("杭州", text(page(weather, 1), R.id.tv_title_city));
        // Refreshing the first page keeps the city added after it loaded.
        ShadowToast.reset();
        // The toast reset above keeps an earlier success toast from ending the wait early. The
        // assert then shows that refreshing page 0 did not save a list without the city added
        // later.
        pull(page(weather, 0));
        waitFor(() -> "天气刷新成功".equals(toast()));
        assertEquals("CN101210101", cid(1));
    }

    /** WeatherActivity's answers to 301, 302 and 303 from the city list (request 202). */
    @Test
    public void weatherActivityRefusesDuplicatesTheLimitAndNoNetwork() throws Exception {
        // A single cached city, CN101010100, so adding the same id is a duplicate.
        List<WGather> one = cache("CN101010100");
        WeatherActivity weather = start(WeatherActivity.class);
        ViewPager pager = weather.findViewById(R.id.pager_weather_main);
        Intent toList = new Intent(weather, CityListActivity.class);
        Intent added = new Intent().putExtra(Snow.INTENT_KEY_HE_CITY_ID, "CN101010100");

        // Started again before each answer so that receiveResult has a matching request with code
        // 202.
        weather.startActivityForResult(toList, 202);
        shadowOf(weather).receiveResult(toList, Snow.RESULT_CITY_ADD, added);
        assertEquals(weather.getString(R.string.toast_city_exist), ShadowToast.getTextOfLatestToast());
        assertEquals(1, pager.getAdapter().getCount());

        // Eight stored cities. Code 303 also counts as a delete or drag, so the pager is rebuilt
        // from all eight stored entries even though the add is refused.
        JsonUtils.saveJsonData(Collections.nCopies(8, one.get(0)), Snow.SP_FILE_WEATHER_CACHE, Snow.SP_KEY_WEATHER_CACHE);
        weather.startActivityForResult(toList, 202);
        // putExtra changes `added` itself, so from here on it carries CN101020100; the offline
        // step below uses that id.
        shadowOf(weather).receiveResult(toList, Snow.RESULT_CITY_ADD_DELETE_DRAG, added.putExtra(Snow.INTENT_KEY_HE_CITY_ID, "CN101020100"));
        assertEquals(weather.getString(R.string.toast_city_amount_limit), ShadowToast.getTextOfLatestToast());
        assertEquals(8, pager.getAdapter().getCount());

        // An empty list is stored; code 302 with no data rebuilds the pager from it, leaving no
        // pages.
        JsonUtils.saveJsonData(one.subList(0, 0), Snow.SP_FILE_WEATHER_CACHE, Snow.SP_KEY_WEATHER_CACHE);
        weather.startActivityForResult(toList, 202);
        shadowOf(weather).receiveResult(toList, Snow.RESULT_CITY_DELETE_DRAG, null);
        assertEquals(0, pager.getAdapter().getCount());

        // With an empty cache, CN101020100 is neither a duplicate nor over the limit, so only the
        // lost network stops the add.
        offline();
        weather.startActivityForResult(toList, 202);
        shadowOf(weather).receiveResult(toList, Snow.RESULT_CITY_ADD, added);
        assertEquals(weather.getString(R.string.toast_network_error), ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Lets the user edit the cached city list. onCreate loads the list from the weather cache and
 * hands it to the adapter, and a tap, a drag or a swipe then changes it. Each change goes through
 * saveChange, which writes the whole list back and sets isChanged. That flag later picks the
 * result code, both when a city comes back from CitySearchActivity and when the user leaves by the
 * back key or the up arrow.
 */
package com.alvoria.weather.snowweather.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dandelion.library.basic.JsonUtils;
import com.dandelion.library.callback.OnRecyclerItemClickCallback;
import com.alvoria.weather.snowweather.BaseActivity;
import com.alvoria.weather.snowweather.R;
import com.alvoria.weather.snowweather.model.WGather;
import com.alvoria.weather.snowweather.recycler.CityListItemTouchHelper;
import com.alvoria.weather.snowweather.recycler.CityListRecyclerAdapter;
import com.alvoria.weather.snowweather.recycler.CityListTouchCallback;
import com.alvoria.weather.snowweather.recycler.OnItemTouchCallbackListener;
import com.alvoria.weather.snowweather.util.Snow;

import java.util.Collections;
import java.util.List;

/**
 * The cached cities: delete, drag to reorder and swipe to remove, each saved to the weather cache
 * at once. The result tells WeatherActivity whether the list changed and which city was added.
 */
public class CityListActivity extends BaseActivity {

    /**
     * The working list; every edit to it is followed by an adapter notification and a save.
     */
    private List<WGather> mGatherList;
    private CityListRecyclerAdapter mAdapter;
    /**
     * Set by the first saved edit and never cleared, so dragging a city away and back again still
     * counts as a change.
     */
    private boolean isChanged=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_list);
        Toolbar toolbar=findViewById(R.id.toolbar_city_list);
        setSupportActionBar(toolbar);
        ActionBar actionBar=getSupportActionBar();
        if (actionBar!=null){
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        mGatherList=JsonUtils.getJsonData(Snow.SP_FILE_WEATHER_CACHE,Snow.SP_KEY_WEATHER_CACHE,WGather.class);
        RecyclerView recyclerView=findViewById(R.id.recycler_city_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter=new CityListRecyclerAdapter(mGatherList, new OnRecyclerItemClickCallback<WGather>() {
            @Override
            public void onItemClick(View view, WGather item, int position) {
                // The row's item is removed rather than its bind-time position, which a drag makes stale.
                mGatherList.remove(item);
                // Refreshes the whole list because the index of the removed item is not known
                // here.
                mAdapter.notifyDataSetChanged();
                saveChange();
            }
        });
        recyclerView.setAdapter(mAdapter);
        CityListItemTouchHelper touchHelper=new CityListItemTouchHelper(new CityListTouchCallback(new OnItemTouchCallbackListener() {
            @Override
            public boolean onDraged(int from, int to) {
                // A negative index, such as RecyclerView's NO_POSITION of -1 for a row that is no
                // longer bound, is refused before the list is touched.
                if (from<0||to<0){
                    return false;
                }
                // Swaps the two entries. For a one-step drag, from 2 to 3, that is the same as
                // moving the row at 2 down one place, which is what notifyItemMoved shows.
                Collections.swap(mGatherList,from,to);
                mAdapter.notifyItemMoved(from,to);
                saveChange();
                return true;
            }

            @Override
            public void onSwiped(int pos) {
                if (pos<0){
                    return;
                }
                // pos is an int, so this removes by index, not by object.
                mGatherList.remove(pos);
                mAdapter.notifyItemRemoved(pos);
                saveChange();
            }
        }));
        touchHelper.setEnableDrag(true);
        touchHelper.setEnableSwipe(true);
        touchHelper.attachToRecyclerView(recyclerView);
        findViewById(R.id.btn_city_list_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(CityListActivity.this,CitySearchActivity.class),Snow.ACTIVITY_CITYLIST_TO_CITYSEARCH);
            }
        });
        findViewById(R.id.btn_city_list_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CityListActivity.this,SettingActivity.class));
            }
        });
    }

    private void saveChange(){
        isChanged=true;
        // The whole list is written each time, so after every gesture the cached order matches the
        // screen.
        JsonUtils.saveJsonData(mGatherList,Snow.SP_FILE_WEATHER_CACHE,Snow.SP_KEY_WEATHER_CACHE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result from the search, such as leaving it without a choice, keeps this screen
        // open.
        if (requestCode==Snow.ACTIVITY_CITYLIST_TO_CITYSEARCH&&resultCode==RESULT_OK){
            Intent intent=new Intent();
            intent.putExtra(Snow.INTENT_KEY_HE_CITY_ID,data.getStringExtra(Snow.INTENT_KEY_HE_CITY_ID));
            // An edit before the add, for example a swipe and then a new city, gives
            // RESULT_CITY_ADD_DELETE_DRAG; an add alone gives RESULT_CITY_ADD.
            setResult(isChanged?Snow.RESULT_CITY_ADD_DELETE_DRAG:Snow.RESULT_CITY_ADD,intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Without an edit no result is set, so the caller sees the default RESULT_CANCELED.
        if (isChanged){
            setResult(Snow.RESULT_CITY_DELETE_DRAG);
        }
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId()==android.R.id.home){
            // Goes through onBackPressed so that the up arrow reports an edit the same way the
            // back key does.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Offers two ways to pick a city: a grid of hot cities requested once in onCreate, and a list
 * filled each time the search button sends the typed text. Both answers are checked the same way,
 * by the status of the first HeWeather6 entry. Only "ok" gives the list a new adapter; any other
 * status, and any request error, is shown as a toast.
 */
package com.alvoria.weather.snowweather.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dandelion.library.basic.ToastLogUtils;
import com.dandelion.library.callback.OnRequestCallback;
import com.alvoria.weather.snowweather.BaseActivity;
import com.alvoria.weather.snowweather.R;
import com.alvoria.weather.snowweather.adapter.CityHotRecyclerAdapter;
import com.alvoria.weather.snowweather.adapter.CitySearchRecyclerAdapter;
import com.alvoria.weather.snowweather.model.CityHot;
import com.alvoria.weather.snowweather.model.CitySearch;
import com.alvoria.weather.snowweather.rxjava.RxJavaCityHot;
import com.alvoria.weather.snowweather.rxjava.RxJavaCitySearch;

/**
 * Hot cities and a search by name. Tapping a city asks through CityUtils.addCity, which returns
 * its id as the result.
 */
public class CitySearchActivity extends BaseActivity {

    private EditText etSearch;
    private RecyclerView recyclerHot;
    private RecyclerView recyclerSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_search);
        Toolbar toolbar=findViewById(R.id.toolbar_city_search);
        setSupportActionBar(toolbar);
        ActionBar actionBar=getSupportActionBar();
        if (actionBar!=null){
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        etSearch=findViewById(R.id.et_city_search);
        recyclerHot=findViewById(R.id.recycler_city_hot);
        // Four hot cities per row; ten cities, for example, fill rows of 4, 4 and 2.
        recyclerHot.setLayoutManager(new GridLayoutManager(this,4));
        recyclerSearch=findViewById(R.id.recycler_city_search);
        recyclerSearch.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.btn_city_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is sent exactly as typed, with no trimming and no check for an empty
                // field.
                searchCity(etSearch.getText().toString());
            }
        });
        RxJavaCityHot.requestCityHot(new OnRequestCallback<CityHot>() {
            @Override
            public void onResult(int code, CityHot cityHot) {
                // get(0) expects the answer to hold at least one HeWeather6 entry.
                String status=cityHot.getHeWeather6().get(0).getStatus();
                // With the literal first, a null status fails this test rather than throwing.
                if ("ok".equals(status)){
                    recyclerHot.setAdapter(new CityHotRecyclerAdapter(CitySearchActivity.this,cityHot));
                }else {
                    // The user sees the server's status text itself as the message.
                    ToastLogUtils.showToast(status);
                }
            }

            @Override
            public void onError(Throwable e, int code) {
                ToastLogUtils.showToast(e.getMessage());
            }
        });
    }

    private void searchCity(String text){
        // Each search replaces the list's adapter, so rows from an earlier search never mix with
        // the new ones.
        RxJavaCitySearch.requestCitySearch(text, new OnRequestCallback<CitySearch>() {
            @Override
            public void onResult(int code, CitySearch citySearch) {
                String status=citySearch.getHeWeather6().get(0).getStatus();
                // Same check as for the hot cities: the status of the first entry decides.
                if ("ok".equals(status)){
                    recyclerSearch.setAdapter(new CitySearchRecyclerAdapter(CitySearchActivity.this,citySearch));
                }else {
                    // No rows for a text the server does not know; its status says why.
                    recyclerSearch.setAdapter(new CitySearchRecyclerAdapter(CitySearchActivity.this,null));
                    ToastLogUtils.showToast(status);
                }
            }

            @Override
            public void onError(Throwable e, int code) {
                // A failed request leaves the previous results on screen.
                ToastLogUtils.showToast(e.getMessage());
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId()==android.R.id.home){
            // Finishing without setResult returns RESULT_CANCELED, which CityListActivity ignores.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

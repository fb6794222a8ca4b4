/*
 * Binds a list of WGather entries to city rows. Each row shows the location name and an "area,
 * country" line taken from the first element of that entry's weather list, plus a delete button
 * that reports the row through the click callback. The adapter holds the caller's list by
 * reference and reads it on every bind and count. Whoever changes that list must notify the
 * adapter, or RecyclerView will show stale rows.
 */
package com.alvoria.weather.snowweather.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dandelion.library.callback.OnRecyclerItemClickCallback;
import com.alvoria.weather.snowweather.R;
import com.alvoria.weather.snowweather.model.WGather;

import java.util.List;

public class CityListRecyclerAdapter extends RecyclerView.Adapter<CityListRecyclerAdapter.ViewHolder> {

    /**
     * Shared with the caller, not copied; sizes and indices come straight from it.
     */
    private List<WGather> mGatherList;
    private Context mContext;
    private OnRecyclerItemClickCallback<WGather> mOnRecyclerItemClickCallback;

    public CityListRecyclerAdapter(List<WGather> gatherList, OnRecyclerItemClickCallback<WGather> rClickCallback) {
        mGatherList = gatherList;
        mOnRecyclerItemClickCallback = rClickCallback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The context is taken from the first parent seen and reused for every later inflation.
        if (mContext == null) {
            mContext = viewGroup.getContext();
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_city_list, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int pos) {
        WGather gather = mGatherList.get(pos);
        // Only element 0 of getSnowWeather() is read; an empty list there throws
        // IndexOutOfBoundsException during bind.
        viewHolder.tvCity.setText(gather.getSnowWeather().get(0).getBasic().getLocation());
        // Admin area and country are joined with a comma and space, so an admin area of "Ontario"
        // and a country of "Canada" give "Ontario, Canada".
        viewHolder.tvProvince.setText(gather.getSnowWeather().get(0).getBasic().getAdmin_area() + ", " + gather.getSnowWeather().get(0).getBasic().getCnty());
        viewHolder.btnDelete.setOnClickListener(view -> {
            // Reports the clicked view, the item bound here and the position it had at bind time.
            mOnRecyclerItemClickCallback.onItemClick(view, gather, pos);
        });
    }

    @Override
    public int getItemCount() {
        return mGatherList.size();
    }

    /**
     * Looks up the row's views once per inflated row, so later binds do not repeat findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvCity;
        TextView tvProvince;
        ConstraintLayout clRoot;
        Button btnDelete;
        Button btnDrag;

        public ViewHolder(@NonNull View v) {
            super(v);
            clRoot = v.findViewById(R.id.cl_item_weather_list_root);
            tvCity = v.findViewById(R.id.tv_item_weather_list_city);
            tvProvince = v.findViewById(R.id.tv_item_weather_list_province);
            btnDelete = v.findViewById(R.id.btn_item_weather_list_delete);
            btnDrag = v.findViewById(R.id.btn_item_weather_list_drag);
        }
    }

}

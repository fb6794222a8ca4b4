/*
 * Lists the cities from the first HeWeather6 entry of a CitySearch result, each row showing the
 * location with its parent city, admin area and country. Tapping a row hands that row's location
 * and cid to CityUtils.addCity with the activity. Rows are inflated with the context of the first
 * parent that asks for a view holder.
 */
package com.alvoria.weather.snowweather.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alvoria.weather.snowweather.R;
import com.alvoria.weather.snowweather.model.CitySearch;
import com.alvoria.weather.snowweather.util.CityUtils;

public class CitySearchRecyclerAdapter extends RecyclerView.Adapter<CitySearchRecyclerAdapter.ViewHolder> {

    private Context mContext;
    private Activity mActivity;
    private CitySearch mCitySearch;

    public CitySearchRecyclerAdapter(Activity activity, CitySearch citySearch) {
        mActivity = activity;
        mCitySearch = citySearch;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent's context is kept from the first call and reused to inflate every later row.
        if(mContext == null)
            mContext = parent.getContext();
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_city_search, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CitySearch.HeWeather6Bean.BasicBean basicBean = mCitySearch.getHeWeather6()
                .get(0).
                        getBasic().get(position);
        // For example, location "A", parent city "B", admin area "C" and country "D" show as "A -
        // B, C, D".
        holder.tvCity.setText(basicBean.getLocation() + " - "
                + basicBean.getParent_city() + ", "
                + basicBean.getAdmin_area() + ", "
                + basicBean.getCnty());
        holder.clRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Location and cid are looked up again by the bound position when the row is
                // tapped, not taken from basicBean.
                CityUtils.addCity(mActivity,
                        mCitySearch.getHeWeather6()
                        .get(0)
                        .getBasic().get(position).getLocation(),
                        mCitySearch.getHeWeather6()
                        .get(0)
                        .getBasic().get(position).getCid());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Here only a null mCitySearch gives zero rows. Otherwise its heWeather6 list must be
        // non-null and hold at least one entry for get(0).
        if(mCitySearch == null)
            return 0;
        return mCitySearch.getHeWeather6().get(0).getBasic().size();
    }

    /**
     * Caches the row's root layout, which takes the click, and its single text view, which shows
     * the combined place name.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCity;
        ConstraintLayout clRoot;
        public ViewHolder(View view) {
            super(view);
            clRoot = view.findViewById(R.id.cl_item_city_search_root);
            tvCity = view.findViewById(R.id.tv_item_city_search_city);
        }
    }
}

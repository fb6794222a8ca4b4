/*
 * Shows the location names from the first HeWeather6 entry of a CityHot response as a tappable
 * list, and hands the tapped row's location and cid to CityUtils.addCity along with the activity.
 * Rows are inflated from the activity's layout inflater. getItemCount and onBindViewHolder read
 * the same basic list, so each adapter position is an index into it.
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
import com.alvoria.weather.snowweather.model.CityHot;
import com.alvoria.weather.snowweather.util.CityUtils;

public class CityHotRecyclerAdapter extends RecyclerView.Adapter<CityHotRecyclerAdapter.ViewHolder> {

    private Activity mActivity;
    private Context mContext;
    private CityHot mCityHot;

    public CityHotRecyclerAdapter(Activity activity, CityHot cityHot) {
        mActivity = activity;
        mCityHot = cityHot;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(mContext == null)
            mContext = parent.getContext();
        View view = LayoutInflater.from(mActivity)
                .inflate(R.layout.item_city_hot, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Only index 0 of getHeWeather6() is used, and position indexes its basic list, the same
        // list that getItemCount sizes.
        CityHot.HeWeather6Bean.BasicBean basicBean = mCityHot.getHeWeather6()
                .get(0).
                        getBasic().get(position);
        holder.tvCity.setText(basicBean.getLocation());
         holder.clRoot.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // Location and cid are read again from mCityHot by the position captured at bind
                 // time, so they come from whatever mCityHot holds when the row is tapped.
                 CityUtils.addCity(mActivity,
                         mCityHot.getHeWeather6()
                                 .get(0)
                                 .getBasic().get(position).getLocation(),
                         mCityHot.getHeWeather6()
                                 .get(0)
                                 .getBasic().get(position).getCid());
             }
         });
    }

    @Override
    public int getItemCount() {
        // A null heWeather6 list gives an empty list, so binding, which dereferences it, never
        // runs. Otherwise get(0) needs at least one entry.
        if(mCityHot.getHeWeather6() == null)
            return 0;
        return mCityHot.getHeWeather6().get(0).getBasic().size();
    }

    /**
     * Looks up the row's root layout and city text once per inflated row, so binding only sets
     * text and a click listener.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCity;
        ConstraintLayout clRoot;
        public ViewHolder(View view) {
            super(view);
            clRoot = view.findViewById(R.id.cl_item_city_hot_root);
            tvCity = view.findViewById(R.id.tv_item_city_hot_city);
        }
    }
}

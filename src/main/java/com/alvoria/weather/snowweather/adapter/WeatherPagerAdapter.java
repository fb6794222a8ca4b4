/*
 * Supplies the pages of a fragment pager, creating a WeatherFragment for each position. It shows
 * one page per WGather in the list, plus one more when a new city id was given. Every fragment
 * gets its own position and the same new city id. Because getItemPosition reports every page as
 * gone, each data change rebuilds all pages through getItem.
 */
package com.alvoria.weather.snowweather.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dandelion.library.basic.ToastLogUtils;
import com.alvoria.weather.snowweather.fragment.WeatherFragment;
import com.alvoria.weather.snowweather.model.WGather;

import java.util.List;

public class WeatherPagerAdapter extends FragmentStatePagerAdapter {

    private FragmentManager fragmentManager;
    private Context mContext;
    private List<WGather> mGatherList;
    /**
     * Null means no newly added city. A non-null value adds one page and is passed to every
     * fragment.
     */
    private String mNewCityId;

    public WeatherPagerAdapter(Context context,
                               FragmentManager fm,
                               String cityId,
                               List<WGather> gatherList) {
        super(fm);
        mContext = context;
        fragmentManager = fm;
        mGatherList = gatherList;
        mNewCityId = cityId;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        ToastLogUtils.log_d("[WeatherPagerAdapter---getItem()][position]" + position, true);
        // Every page receives the same mNewCityId, and only the position tells the pages apart.
        return WeatherFragment.newInstance(position, mNewCityId);
    }

    @Override
    public int getCount() {
        // For example, 3 gathers with a non-null mNewCityId give 4 pages. With a null id they give
        // 3.
        int size = 0;
        // A newly added city gets one extra page
        if(mNewCityId == null)
            size = mGatherList.size();
        else
            size = mGatherList.size() + 1;
        ToastLogUtils.log_d("[WeatherPagerAdapter---getCount()]" + size, true);
        return size;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
    }

    // Makes every page be recreated when the data set changes
    @Override
    public int getItemPosition(@NonNull Object object) {
        // FragmentStatePagerAdapter then drops the existing fragments and calls getItem again for
        // the positions it shows, so a changed mNewCityId reaches the new fragments.
        return POSITION_NONE;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Every page gets the same fixed title, whatever its position.
        return "Title";
    }
}

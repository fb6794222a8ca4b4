/*
 * Wraps ItemTouchHelper so drag and swipe can be turned on or off after construction, by
 * forwarding each setter to the CityListTouchCallback it was built with.
 */
package com.alvoria.weather.snowweather.recycler;

import androidx.recyclerview.widget.ItemTouchHelper;

/************************************************************
 * 说明：增加能否 拖动/移除 方法
 *
 ************************************************************/
public class CityListItemTouchHelper extends ItemTouchHelper {

    /**
     * The same callback instance handed to super, kept so the setters can change the flags
     * ItemTouchHelper reads.
     */
    private CityListTouchCallback mCallback;

    public CityListItemTouchHelper(CityListTouchCallback callback) {
        super(callback);
        this.mCallback = callback;
    }

    public void setEnableDrag(boolean enableDrag) {
        mCallback.setEnableDrag(enableDrag);
    }

    public void setEnableSwipe(boolean enableSwipe) {
        mCallback.setEnableSwipe(enableSwipe);
    }
}

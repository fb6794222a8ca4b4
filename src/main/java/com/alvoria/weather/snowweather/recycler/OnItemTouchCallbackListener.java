/*
 * Receives finished drags as (from, to) adapter positions and swipes as a single position.
 */
package com.alvoria.weather.snowweather.recycler;

public interface OnItemTouchCallbackListener {
    boolean onDraged(int from, int to);

    void onSwiped(int pos);
}

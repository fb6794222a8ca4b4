/*
 * Tells ItemTouchHelper which gestures each row allows and forwards finished drags and swipes, as
 * adapter positions, to an OnItemTouchCallbackListener, which is left to change the data and
 * refresh the adapter. Long-press drag and swipe are gated by two flags. Both default to false, so
 * neither gesture works until the setters are called, for example through CityListItemTouchHelper.
 */
package com.alvoria.weather.snowweather.recycler;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CityListTouchCallback extends ItemTouchHelper.Callback {

    /**
     * 接口: 回调监听器,用来刷新适配器
     */
    private OnItemTouchCallbackListener mOnItemTouchCallbackListener;
    /**
     * 标记: 拖拽
     */
    private boolean isEnableDrag;
    /**
     * 标记: 移除
     */
    private boolean isEnableSwipe;

    /**
     * 接口: 回调监听器
     */
    public CityListTouchCallback(OnItemTouchCallbackListener onItemTouchCallbackListener) {
        // May be null; onMove and onSwiped check before calling it.
        mOnItemTouchCallbackListener = onItemTouchCallbackListener;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // A null or unrecognised layout manager falls through to return 0, which disables both
        // gestures for the row.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int dragFlags = 0;
        int swipeFlags = 0;
        // Vertical list: drag along the list (up/down), swipe across it (left/right). Horizontal
        // list: the reverse.
        // A grid manager is also a linear one, so it is kept out of this branch.
        if (layoutManager instanceof LinearLayoutManager && !(layoutManager instanceof GridLayoutManager)) {
            int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
            if (orientation == LinearLayoutManager.VERTICAL) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else if (orientation == LinearLayoutManager.HORIZONTAL) {
                dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                swipeFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            }
            // For a vertical list this allows drag up/down and swipe left/right; any other
            // orientation value would leave both flag sets at 0.
            return makeMovementFlags(dragFlags, swipeFlags);
        } else if (layoutManager instanceof GridLayoutManager) {
            // A grid reorders in two dimensions, so drag is allowed in all four directions and
            // swipe is turned off.
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        }
        return 0;
    }

    /**
     * 拖动的方法直接利用Adapter中的数据变换位置，进行Adapter刷新
     */
    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // The listener's boolean result is not used; this method returns false whatever the
        // listener does.
        if (mOnItemTouchCallbackListener != null) {
            mOnItemTouchCallbackListener.onDraged(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        }
        return false;
    }

    /**
     * 移除的方法在ItemTouch中只是移除的一个拖动效果的视图，所以实质是需要我们手动进行刷新（即，remove数据源和adapter中的数据），
     */
    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        if (mOnItemTouchCallbackListener != null) {
            // The position is passed as read at swipe time. It can be RecyclerView.NO_POSITION
            // (-1) while the adapter has pending updates, and the listener receives that value
            // unchecked.
            mOnItemTouchCallbackListener.onSwiped(viewHolder.getAdapterPosition());
        }
    }

    /**
     * ItemTouchHelper reads this when a long press starts, so changing the flag affects the next
     * gesture without reattaching the helper.
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return isEnableDrag;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return isEnableSwipe;
    }

    public void setEnableSwipe(boolean enableSwipe) {
        isEnableSwipe = enableSwipe;
    }

    public void setEnableDrag(boolean enableDrag) {
        isEnableDrag = enableDrag;
    }


}

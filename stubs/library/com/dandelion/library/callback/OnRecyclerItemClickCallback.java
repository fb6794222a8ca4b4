// Stand-in for the dandelion library's OnRecyclerItemClickCallback (no registry serves that library).
package com.dandelion.library.callback;

import android.view.View;

public interface OnRecyclerItemClickCallback<T> {
    void onItemClick(View view, T item, int position);
}

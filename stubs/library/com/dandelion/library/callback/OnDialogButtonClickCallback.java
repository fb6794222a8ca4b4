// Stand-in for the dandelion library's OnDialogButtonClickCallback (no registry serves that library).
package com.dandelion.library.callback;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public interface OnDialogButtonClickCallback<T> {
    void onClickButtonPositive(View view, AlertDialog dialog, T item);

    void onClickButtonNegative(View view);
}

// Stand-in for the dandelion library's DialogUtils (no registry serves that library).
package com.dandelion.library.basic;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.dandelion.library.callback.OnDialogButtonClickCallback;

/**
 * Shows androidx AlertDialogs; a null button label leaves that button out.
 */
public class DialogUtils {

    public interface IDialogCallback {
        void onClickPositiveButton(DialogInterface dialog, int which);

        void onClickNegativeButton(DialogInterface dialog, int which);
    }

    public static void showDandelionDialog(Context context, String title, String message, String positive,
                                           String negative, boolean cancelable,
                                           final OnDialogButtonClickCallback<Object> callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable);
        if (positive != null) {
            builder.setPositiveButton(positive, (dialog, which) -> callback.onClickButtonPositive(
                    ((AlertDialog) dialog).getButton(which), (AlertDialog) dialog, null));
        }
        if (negative != null) {
            builder.setNegativeButton(negative, (dialog, which) ->
                    callback.onClickButtonNegative(((AlertDialog) dialog).getButton(which)));
        }
        builder.show();
    }

    public static void showDialog(Context context, String title, String message, final IDialogCallback callback) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", callback::onClickPositiveButton)
                .setNegativeButton("取消", callback::onClickNegativeButton)
                .show();
    }
}

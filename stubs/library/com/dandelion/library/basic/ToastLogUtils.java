// Stand-in for the dandelion library's ToastLogUtils (no registry serves that library).
package com.dandelion.library.basic;

import android.util.Log;
import android.widget.Toast;

/**
 * Toasts on the application context and debug logs; the boolean switches a call on or off.
 */
public class ToastLogUtils {

    private static final String TAG = "ToastLogUtils";

    public static void showToast(String message) {
        showToast(message, true, Toast.LENGTH_SHORT);
    }

    public static void showToast(String message, boolean isShow, int duration) {
        if (isShow) {
            Toast.makeText(BaseApplication.getInstance(), message, duration).show();
        }
    }

    public static void log_d(String message) {
        log_d(message, true);
    }

    public static void log_d(String message, boolean isShow) {
        if (isShow) {
            Log.d(TAG, message);
        }
    }
}

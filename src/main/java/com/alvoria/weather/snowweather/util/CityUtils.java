/*
 * Asks the user to confirm adding a city. On confirmation, if a network is available, it hands the
 * city id back to whichever activity started this one and closes the current activity. Otherwise
 * it shows a network-error toast and stays open.
 */
package com.alvoria.weather.snowweather.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.dandelion.library.basic.DialogUtils;
import com.dandelion.library.basic.NetworkUtils;
import com.dandelion.library.basic.ToastLogUtils;
import com.alvoria.weather.snowweather.R;

public class CityUtils {
    /**
     * cityName only appears in the dialog text. Only cityId is returned, and it reaches a caller
     * only if the activity was started for a result.
     */
    public static void addCity(Activity activity, String cityName, String cityId){
        DialogUtils.showDialog(activity, "添加城市", "确定添加城市【"+ cityName +"】",
                new DialogUtils.IDialogCallback() {
                    @Override
                    public void onClickPositiveButton(DialogInterface dialog, int which) {
                        // Connectivity is checked when the button is pressed, not when the dialog
                        // is shown.
                        if(NetworkUtils.hasNetwork()){
                            // 加入城市
                            Intent intent = new Intent();
                            intent.putExtra(Snow.INTENT_KEY_HE_CITY_ID, cityId);
                            // The standard RESULT_OK is used here rather than the RESULT_CITY_*
                            // codes from Snow. The caller reads the id under
                            // INTENT_KEY_HE_CITY_ID.
                            activity.setResult(Activity.RESULT_OK, intent);
                            activity.finish();
                        }
                        else{
                            ToastLogUtils.showToast(activity.getResources().getString(R.string.toast_network_error));
                        }
                    }

                    // Declining leaves the activity open and sets no result.
                    @Override
                    public void onClickNegativeButton(DialogInterface dialog, int which) {

                    }
                }
        );
    }
}

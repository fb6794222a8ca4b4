/*
 * Clears three weather preference files, and warns the user as the service stop date from NetData
 * nears. versionControl measures the time left until that date: from three to seven days it shows
 * a toast, within three days it shows a dialog that only informs, and once the date has passed it
 * shows a dialog whose button calls ActivityCollector.finishAll().
 */
package com.alvoria.weather.snowweather.util;

import android.app.AlarmManager;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dandelion.library.basic.DialogUtils;
import com.dandelion.library.basic.PreferenceUtils;
import com.dandelion.library.basic.ToastLogUtils;
import com.dandelion.library.callback.OnDialogButtonClickCallback;
import com.alvoria.weather.snowweather.ActivityCollector;
import com.alvoria.weather.snowweather.NetData;
import com.alvoria.weather.snowweather.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <p><b>描述：</b>天气界面工具<p/>
 * <p>
 * 1.清除下次打开的界面信息<br>
 * 2.版本更新<br>
 * <p>
 */

public class WeatherUtils {

    //清除下次打开的界面信息
    public static void clearSharedPreference() {

        // Clears the basic, cache and time preference files together, so none of them keeps data
        // the others no longer have.
        PreferenceUtils.getInstance(Snow.SP_FILE_WEATHER_BASIC)
                .clearPreference();
        PreferenceUtils.getInstance(Snow.SP_FILE_WEATHER_CACHE)
                .clearPreference();
        PreferenceUtils.getInstance(Snow.SP_FILE_WEATHER_TIME)
                .clearPreference();
    }

    //版本控制：停止服务日期前7天内提示，前3天内弹出更新对话框，过期后强制退出
    public static void versionControl(final AppCompatActivity activity) {

        // 设置日期格式
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The stop date must match the "yyyy-MM-dd HH:mm:ss" pattern above, or parse fails and
        // date stays null.
        String stopDate = NetData.getStopDate();// 设置具体停止服务的日期
        Date now = new Date(System.currentTimeMillis());
        Date date = null;
        try {
            date = df.parse(stopDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // diff is in milliseconds and stays positive until the stop moment, e.g. a stop date 5
        // days ahead gives about 5 × 86,400,000.
        long diff = date.getTime() - now.getTime();// 计算差值

        //这里超过7天就不会提示了
        if (diff < AlarmManager.INTERVAL_DAY * 7 && diff >= AlarmManager.INTERVAL_DAY * 3) {

            // Toast window is [3, 7) days: 5 days left shows it, while exactly 7 days or more
            // shows nothing at all.
            ToastLogUtils.showToast(String.format(activity.getString(R.string.app_stop_service_toast),
                    NetData.getStopDate()),
                    true, Toast.LENGTH_LONG);

        } else if (diff < AlarmManager.INTERVAL_DAY * 3 && diff >= 0) {

            // Window is [0, 3) days; both callbacks are empty, so pressing OK leaves the app
            // running.
            DialogUtils.showDandelionDialog(activity,
                    activity.getString(R.string.dialog_title_update_optional),
                    String.format(activity.getString(R.string.tv_info_developer_update_optional),
                            NetData.getStopDate()),
                    activity.getString(R.string.dialog_button_ok), null, false,
                    new OnDialogButtonClickCallback<Object>() {
                        @Override
                        public void onClickButtonPositive(View view, AlertDialog dialog, Object item) {

                        }

                        @Override
                        public void onClickButtonNegative(View view) {

                        }
                    });
        } else if (diff < 0) {
            //当天日期大于停止服务时间
            DialogUtils.showDandelionDialog(activity,
                    activity.getString(R.string.dialog_title_update_forcible),
                    activity.getString(R.string.tv_info_developer_update_forcible),
                    activity.getString(R.string.dialog_button_ok_exit), null, false,
                    new OnDialogButtonClickCallback<Object>() {
                        @Override
                        public void onClickButtonPositive(View view, AlertDialog dialog, Object item) {
                            // Only this button acts, and only after the stop date has passed.
                            ActivityCollector.finishAll();
                        }

                        @Override
                        public void onClickButtonNegative(View view) {

                        }
                    });
        }
    }
}

/*
 * Runs the launch screen: it shows the version and a welcome line, asks for agreement on first
 * use, then checks for an update at most once a day before opening WeatherActivity. Control flows
 * through checkAgreement, checkPermission, checkUpdate and handleStartMain. Every path except
 * declining the agreement ends in handleStartMain, which starts the main screen and closes this
 * one. Values fetched by the update request are stored in preferences for later launches.
 */
package com.alvoria.weather.snowweather.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dandelion.lib.core.network.CommonObserver;
import com.dandelion.library.basic.AppInfoUtils;
import com.dandelion.library.basic.DialogUtils;
import com.dandelion.library.basic.PreferenceUtils;
import com.dandelion.library.basic.ToastLogUtils;
import com.dandelion.library.callback.OnDialogButtonClickCallback;
import com.alvoria.weather.snowweather.BaseActivity;
import com.alvoria.weather.snowweather.R;
import com.alvoria.weather.snowweather.network.SnowRequest;
import com.alvoria.weather.snowweather.network.bean.ApiBean;

public class WelcomeActivity extends BaseActivity {

    private TextView tvMoment;
    private TextView tvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        setStatusBarTransparent();
        tvMoment=findViewById(R.id.tv_welcome_moment);
        tvVersion=findViewById(R.id.tv_welcome_version);
        initView();
        initEvent();
    }

    private void initView() {
        tvVersion.setText("v"+AppInfoUtils.getVersionName(this));
        // The welcome line comes from sp_key_api_welcome_moment with the app_moment resource as
        // fallback; checkUpdate writes that key only after initView has run, so a fetched line
        // first appears on the next launch.
        tvMoment.setText(PreferenceUtils.getInstance().getString("sp_key_api_welcome_moment",getResources().getString(R.string.app_moment)));
    }

    private void initEvent() {
        checkAgreement();
    }

    private void checkAgreement(){
        // sp_key_first_use defaults to true, so the dialog appears until the user agrees once;
        // agreeing stores false and later launches go straight to checkPermission.
        if (!PreferenceUtils.getInstance().getBoolean("sp_key_first_use",true)){
            checkPermission();
        }else {
            DialogUtils.showDandelionDialog(WelcomeActivity.this, "用户协议与隐私政策",getResources().getString(R.string.tv_info_developer_agreement_brief)+getResources().getString(R.string.tv_info_developer_privacy_brief),"同意","退出应用", false, new OnDialogButtonClickCallback<Object>() {
                @Override
                public void onClickButtonPositive(View view, AlertDialog dialog, Object o) {
                    PreferenceUtils.getInstance().putBoolean("sp_key_first_use",false);
                    checkPermission();
                }
                @Override
                public void onClickButtonNegative(View view) {
                    // Declining closes this screen without starting the main one.
                    finish();
                    ToastLogUtils.showToast("您必须同意协议后才能使用APP，再会!");
                }
            });
        }
    }

    private void checkPermission(){
        // Only forwards to checkUpdate.
        checkUpdate(WelcomeActivity.this);
    }

    /**
     * 检查更新：距上次检查不足一天时直接进入主页面；
     * 否则请求接口，保存当前版本对应的过期时间和欢迎语，最后进入主页面
     */
    public void checkUpdate(final Context context){
        long lastUpdate=PreferenceUtils.getInstance().getLong("sp_key_update_last");
        // Requests when at least 24 h (86,400,000 ms) have passed, or when the stored time is not
        // in the past, as after the clock was set back; a launch 25 h after the last check
        // requests, one 2 h after skips.
        if (System.currentTimeMillis()-lastUpdate>=1000*60*60*24||System.currentTimeMillis()-lastUpdate<=0){
            SnowRequest.getInstance().getUpdate(new CommonObserver<ApiBean>() {
                @Override
                public void onSuccess(ApiBean bean) {
                    /**
                     * 将查询的版本对应的过期时间保存
                     */
                    int versionApp= AppInfoUtils.getVersionCode(context);
                    // Every version_map entry whose version equals this app's version code writes
                    // its stop date, so with duplicates the last match wins; with no match the
                    // stored value is kept.
                    for (int i=0;i<bean.getData().getVersion_map().size();i++){
                        if (versionApp==bean.getData().getVersion_map().get(i).getVersion()){
                            PreferenceUtils.getInstance().putString("sp_key_api_update_stop_date",bean.getData().getVersion_map().get(i).getStop_date());
                        }
                    }
                    // The welcome line is stored only when the response includes a welcome object;
                    // otherwise the previous value stays.
                    if (bean.getData().getWelcome()!=null){
                        PreferenceUtils.getInstance().putString("sp_key_api_welcome_moment",bean.getData().getWelcome().getMoment());
                    }
                    // The timestamp is saved only on success, so a failed or errored request is
                    // tried again at the next launch.
                    PreferenceUtils.getInstance().putLong("sp_key_update_last",System.currentTimeMillis());
                    handleStartMain(null);
                }

                @Override
                public void onFailure(int code, String message) {
                    handleStartMain(message);
                }

                @Override
                public void onError(int code, String message) {
                    handleStartMain(message);
                }
            });
        }else {
            handleStartMain(null);
        }
    }

    /**
     * 确定进入主页面
     */
    private void handleStartMain(String message){
        // Reached on every outcome; finish removes the welcome screen so Back does not return to
        // it, and a non-null message from a failed request is shown as a toast.
        startActivity(new Intent(this,WeatherActivity.class));
        finish();
        if (message!=null){
            ToastLogUtils.showToast(message);
        }
    }
}

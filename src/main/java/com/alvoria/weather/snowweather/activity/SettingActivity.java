/*
 * Runs the settings screen: a version label plus six clickable rows, all routed through one click
 * handler. Depending on the row, that handler opens an information dialog, launches
 * ArticleActivity with a bundled HTML page, or clears cached preferences and closes the app.
 * onCreate sets up the toolbar back arrow and looks up the views. It then registers the activity
 * itself as listener for every row, and only after that fills in the version text. The toolbar's
 * home item simply finishes the activity.
 */
package com.alvoria.weather.snowweather.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.dandelion.library.basic.AppInfoUtils;
import com.dandelion.library.basic.DialogUtils;
import com.dandelion.library.basic.ToastLogUtils;
import com.dandelion.library.callback.OnDialogButtonClickCallback;
import com.alvoria.weather.snowweather.ActivityCollector;
import com.alvoria.weather.snowweather.BaseActivity;
import com.alvoria.weather.snowweather.R;
import com.alvoria.weather.snowweather.util.WeatherUtils;

/**
 * Acts as the single View.OnClickListener for its rows, so onClick needs a case for each row id
 * registered in onCreate; an id without one falls into the empty default.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvVersion;
    private LinearLayout llVersion;
    private LinearLayout llFeedback;
    private LinearLayout llGuide;
    private LinearLayout llAgreement;
    private LinearLayout llPrivacy;
    private LinearLayout llClearSP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are looked up only after setContentView, since findViewById returns null before
        // the layout is inflated; listeners are attached before initViews, which only touches
        // tvVersion.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        Toolbar toolbar=findViewById(R.id.toolbar_setting);
        setSupportActionBar(toolbar);
        ActionBar actionBar=getSupportActionBar();
        // getSupportActionBar can return null, so the back arrow is enabled only when the toolbar
        // was actually installed.
        if (actionBar!=null){
            //设置标题栏 返回图标
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        tvVersion=findViewById(R.id.tv_setting_version);
        llVersion=findViewById(R.id.ll_setting_version);
        llFeedback=findViewById(R.id.ll_setting_feedback);
        llGuide=findViewById(R.id.ll_setting_guide);
        llAgreement=findViewById(R.id.ll_setting_agreement);
        llPrivacy=findViewById(R.id.ll_setting_privacy);
        llClearSP=findViewById(R.id.ll_setting_clear_sp);
        llVersion.setOnClickListener(this);
        llFeedback.setOnClickListener(this);
        llGuide.setOnClickListener(this);
        llAgreement.setOnClickListener(this);
        llPrivacy.setOnClickListener(this);
        llClearSP.setOnClickListener(this);
        initViews();
    }

    private void initViews() {
        // Prefixes the version name with a lowercase v, so a version name of 2.1 is shown as v2.1.
        String version="v"+ AppInfoUtils.getVersionName(SettingActivity.this);
        tvVersion.setText(version);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked row's id: three rows show read-only dialogs, two open
        // ArticleActivity, and the clear row asks for confirmation first.
        switch (v.getId()){
            case R.id.ll_setting_version:
                // The version resource is a format string into which the current version name is
                // substituted; the second button label is null, leaving only an acknowledgement
                // button, and both callbacks do nothing.
                DialogUtils.showDandelionDialog(SettingActivity.this, "版本更新日志",String.format(getResources().getString(R.string.tv_info_developer_version),AppInfoUtils.getVersionName(SettingActivity.this)),"我已知晓",null, false, new OnDialogButtonClickCallback<Object>() {
                    @Override
                    public void onClickButtonPositive(View view, AlertDialog dialog, Object o) {

                    }
                    @Override
                    public void onClickButtonNegative(View view) {

                    }
                });
                break;
            case R.id.ll_setting_feedback:
                DialogUtils.showDandelionDialog(SettingActivity.this, "使用反馈",getResources().getString(R.string.tv_info_developer_feedback),"我已知晓",null, false, new OnDialogButtonClickCallback<Object>() {
                    @Override
                    public void onClickButtonPositive(View view, AlertDialog dialog, Object o) {

                    }
                    @Override
                    public void onClickButtonNegative(View view) {

                    }
                });
                break;
            case R.id.ll_setting_guide:
                DialogUtils.showDandelionDialog(SettingActivity.this, "使用说明",getResources().getString(R.string.tv_info_developer_use),"我已知晓",null, false, new OnDialogButtonClickCallback<Object>() {
                    @Override
                    public void onClickButtonPositive(View view, AlertDialog dialog, Object o) {

                    }
                    @Override
                    public void onClickButtonNegative(View view) {

                    }
                });
                break;
            case R.id.ll_setting_agreement:
                // ArticleActivity receives an android_asset path to a bundled HTML page and a
                // title under the keys sp_key_article_url and sp_key_article_title; the privacy
                // case below uses the same two keys.
                Intent agreementIntent=new Intent(this,ArticleActivity.class);
                agreementIntent.putExtra("sp_key_article_url","file:///android_asset/Agreement.html");
                agreementIntent.putExtra("sp_key_article_title","用户协议");
                startActivity(agreementIntent);
                break;
            case R.id.ll_setting_privacy:
                Intent intent=new Intent(this,ArticleActivity.class);
                intent.putExtra("sp_key_article_url","file:///android_asset/Privacy.html");
                intent.putExtra("sp_key_article_title","隐私策略");
                startActivity(intent);
                break;
            case R.id.ll_setting_clear_sp:
                // Here the first label is the cancel choice and the second the destructive one:
                // the positive callback only shows a toast, while the negative callback clears
                // stored preferences and exits.
                DialogUtils.showDandelionDialog(SettingActivity.this, "清除缓存",getResources().getString(R.string.tv_info_developer_clear_sp),"我再想想","清除并退出应用", false, new OnDialogButtonClickCallback<Object>() {
                    @Override
                    public void onClickButtonPositive(View view, AlertDialog dialog, Object o) {
                        ToastLogUtils.showToast("好的");
                    }
                    @Override
                    public void onClickButtonNegative(View view) {
                        // Preferences are cleared before the toast and the delayed shutdown, so
                        // the data is removed even if the later finish step is interrupted.
                        WeatherUtils.clearSharedPreference();
                        ToastLogUtils.showToast("缓存已清除，正在退出！");
                        // A background thread does the 1200 ms wait so the main thread stays free
                        // to show the toast, then calls ActivityCollector.finishAll; if the sleep
                        // is interrupted the stack trace is printed and finishAll is skipped.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(1200);
                                    ActivityCollector.finishAll();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Returns true for every menu item, marking all of them handled; only the toolbar home arrow
     * has an effect, closing this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return true;
    }
}

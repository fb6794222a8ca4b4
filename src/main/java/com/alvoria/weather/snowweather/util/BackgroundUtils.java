/*
 * Keeps a short history of background image URLs, newest first, as one comma-joined string under
 * Snow.SP_KEY_WEATHER_BG in the weather-basic preference file. requestBgImageUrl fetches a URL as
 * plain response text and pushes it onto the front of that history, capped at urlAccount entries.
 * readUrl splits the same stored string back into a list. The two methods share only that
 * preference entry.
 */
package com.alvoria.weather.snowweather.util;

import com.dandelion.library.basic.PreferenceUtils;
import com.dandelion.library.basic.ToastLogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class BackgroundUtils {
    // 最多保存的背景图片url数量
    public static int urlAccount = 8;
    // 读取url
    public static List<String> readUrl(){
        // Stays null when nothing has been stored yet, so callers must check for null.
        List<String> list = null;
        PreferenceUtils mPreferenceUtils = PreferenceUtils.getInstance(Snow.SP_FILE_WEATHER_BASIC);
        String urlStr = mPreferenceUtils.getString(Snow.SP_KEY_WEATHER_BG, null);
        if(urlStr != null) {
            // Arrays.asList gives a fixed-size list, so calling add or remove on the result throws
            // UnsupportedOperationException.
            list = Arrays.asList(urlStr.split(","));
            ToastLogUtils.log_d("[BackgroundUtils--->readUrl()--->urlList.size()]" + list.size() + "[list]-" + list, true);
        }
        return list;
    }

    // bing每日一图
    public static void requestBgImageUrl(){
        // Snow.url lets the "snow.server" system property swap the host while keeping the
        // /api/bing_pic path.
        String url = Snow.url("http://weather-assets.example/api/bing_pic");
        HttpUtil.sendOkHttpRequest(url, new Callback() {
            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                // The whole body is read as the new URL text. It can only be consumed once, so it
                // is read here before any other use.
                final String bgImg = response.body().string();  //获取响应
                // An error page is no picture URL.
                if (!response.isSuccessful()) return;
                // 测试bingurl
                ToastLogUtils.log_d("[BackgroundUtils--->requestBgImageUrl()--->bgImg]" + bgImg,true);

                // The stored string is read again when the response arrives, so the history
                // includes anything written since the request was sent.
                PreferenceUtils mPreferenceUtils = PreferenceUtils.getInstance(Snow.SP_FILE_WEATHER_BASIC);
                String urlStr = mPreferenceUtils.getString(Snow.SP_KEY_WEATHER_BG, null);
                if(urlStr != null){
                    // This copies the split result into an ArrayList, because the add and remove
                    // calls below would throw on the fixed-size Arrays.asList list.
                    List<String> urlList = new ArrayList<>(Arrays.asList(urlStr.split(",")));
                    ToastLogUtils.log_d("[BackgroundUtils--->requestBgImageUrl()--->urlList.size()]" + urlList.size() + "[list]-" + urlList,true);
                    // 最新的一个图片url相同则阻止
                    if(urlList.get(0).equals(bgImg)){
                        ToastLogUtils.log_d("[BackgroundUtils--->requestBgImageUrl()--->图片相同，阻止]",true);
                        return;
                    }

                    // 当前urlList长度不足，存入
                    if(urlList.size() < urlAccount) {
                        urlList.add(0, bgImg);
                        ToastLogUtils.log_d("[BackgroundUtils--->requestBgImageUrl()--->未满--->urlList.size()]" + urlList.size() + "[list]-" + urlList,true);
                    }
                    // 当前urlList长度已满，挤出旧图片
                    else{
                        // At 8 entries the list grows to 9 and then drops its last, oldest entry,
                        // ending at 8. Only one entry is removed, so a list already longer than
                        // urlAccount stays longer.
                        urlList.add(0, bgImg);
                        urlList.remove(urlList.size() - 1);
                        ToastLogUtils.log_d("[BackgroundUtils--->requestBgImageUrl()--->已满--->urlList.size()]" + urlList.size() + "[list]-" + urlList,true);
                    }
                    // 重新拼接urlStr
                    for (int i = 0; i < urlList.size(); i++) {
                        if(i == 0)
                            urlStr = urlList.get(0);
                        else
                            urlStr = urlStr + "," + urlList.get(i);
                    }
                    PreferenceUtils.getInstance(Snow.SP_FILE_WEATHER_BASIC).putString(Snow.SP_KEY_WEATHER_BG, urlStr);
                    ToastLogUtils.log_d("[BackgroundUtils--->requestBgImageUrl()--->多条存入--->urlStr]" + urlStr, true);
                }
                // urlStr == null 直接写入
                else{
                    // On the first fetch the body alone becomes the one-entry history.
                    PreferenceUtils.getInstance(Snow.SP_FILE_WEATHER_BASIC).putString(Snow.SP_KEY_WEATHER_BG, bgImg);
                    ToastLogUtils.log_d("[BackgroundUtils--->requestBgImageUrl()--->单条存入--->bgImg]" + bgImg,true);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // A failed request only prints the stack trace, leaving the stored history
                // unchanged.
                e.printStackTrace();
            }
        });

    }
}

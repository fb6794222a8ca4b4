package com.alvoria.weather.snowweather.util;

import com.dandelion.library.basic.ToastLogUtils;
import com.alvoria.weather.snowweather.model.WAirNow;
import com.alvoria.weather.snowweather.model.WAsset;
import com.alvoria.weather.snowweather.model.WBasic;
import com.alvoria.weather.snowweather.model.WGather;

import java.util.ArrayList;
import java.util.List;

/**
 * <p><b>描述：</b>数据转换工具<p/>
 * <p>
 * 1.将其他数据类型转化为SnowWeather类型的数据<br>
 * 2.从数据中获取需要的数据类型<br>
 * <p>
 */

public class WeatherConverter {

    //根据序号获取城市ID
    public static String getCityFromId(int cityID, List<WGather> weatherBeans, String search_city_paras) {
        /*
        cityID数据：在[0,8]区间内，是序号
         */

        if (cityID < 0 || cityID > 8) {
            // Valid indexes are 0 to 8 inclusive; anything outside that range returns null, so
            // callers must handle a null ID.
            return null;
        }

        // 1.添加本地 ID
        if (cityID == 0) {
            // Index 0 always maps to this fixed ID, whatever the list or search parameter holds,
            // so list element 0 is never read by this method.
            return "CN101010100";
        }

        // 2.如果是行政区查询返回的
        if (search_city_paras != null) {
            // For indexes 1 to 8, a non-null search parameter wins over the list and is returned
            // exactly as given, without any lookup.
            return search_city_paras;
        }

        // 3.添加城市ID
        if (cityID >= weatherBeans.size()) {
            // Keeps get(cityID) inside the list bounds. For example, a list of size 3 with index 5
            // returns null instead of throwing.
            return null;
        }
        // Reads the first SnowWeather entry of the chosen element, so each stored WGather needs at
        // least one bean with a basic block.
        return weatherBeans.get(cityID).getSnowWeather().get(0).getBasic().getCid();

    }

    // 从WBasic和WAirNow中提取自定义SnowWeather数据
    public static WGather getWGatherFromWBasicAndAirNow
    (WBasic weatherData,WAirNow air_data){
        // 如果status不为"ok"
        if (!weatherData.getHeWeather6().get(0)
                .getStatus().equals("ok")) {
            // When the status is not "ok", the result holds one bean with only status_basic set
            // and every other field unset. Callers should check status_basic before reading any
            // data.
            WGather.SnowWeatherBean temp = new WGather.SnowWeatherBean();
            temp.setStatus_basic(weatherData.getHeWeather6().get(0).getStatus());
            List<WGather.SnowWeatherBean> temp_s = new ArrayList<>();
            temp_s.add(temp);
            WGather SnowWeather = new WGather();
            SnowWeather.setSnowWeather(temp_s);
            return SnowWeather;
        } else {

            // The numbered logs from 0 to 7 mark progress through the copy. The last number logged
            // shows which section stopped a failed conversion.
            ToastLogUtils.log_d("【WeatherConverter---getWGatherFromWBasicAndAirNow()】-------------------------" +
                            " start",true);

            WGather SnowWeather = new WGather();
            WGather.SnowWeatherBean temp_SnowWeather = new WGather.SnowWeatherBean();
            // The status is copied on this path too, so callers read status_basic the same way
            // whichever branch ran.
            temp_SnowWeather.setStatus_basic(weatherData.getHeWeather6()
                    .get(0).getStatus());

            ToastLogUtils.log_d("【WeatherConverter---getWGatherFromWBasicAndAirNow()】-------------------------" +
                            " 0",true);

            // update
            WGather.SnowWeatherBean.UpdateBasicBean tep_UB
                    = new WGather.SnowWeatherBean.UpdateBasicBean();
            // Only entry 0 of HeWeather6 is read anywhere in this method; any later entries are
            // ignored.
            tep_UB.setLoc(weatherData.getHeWeather6().get(0)
                    .getUpdate().getLoc());
            tep_UB.setUtc(weatherData.getHeWeather6().get(0)
                    .getUpdate().getUtc());
            temp_SnowWeather.setUpdate_basic(tep_UB);

            ToastLogUtils.log_d("【WeatherConverter---getWGatherFromWBasicAndAirNow()】-------------------------" +
                            " 1",true);

            // basic
            WGather.SnowWeatherBean.BasicBean temp_BB
                    = new WGather.SnowWeatherBean.BasicBean();
            temp_BB.setCid(weatherData.getHeWeather6().get(0)
                    .getBasic().getCid());
            temp_BB.setLocation(weatherData.getHeWeather6().get(0)
                    .getBasic().getLocation());
            temp_BB.setParent_city(weatherData.getHeWeather6().get(0)
                    .getBasic().getParent_city());
            temp_BB.setAdmin_area(weatherData.getHeWeather6().get(0)
                    .getBasic().getAdmin_area());
            temp_BB.setCnty(weatherData.getHeWeather6().get(0)
                    .getBasic().getCnty());
            temp_BB.setLat(weatherData.getHeWeather6().get(0)
                    .getBasic().getLat());
            temp_BB.setLon(weatherData.getHeWeather6().get(0)
                    .getBasic().getLon());
            temp_BB.setTz(weatherData.getHeWeather6().get(0)
                    .getBasic().getTz());
            temp_SnowWeather.setBasic(temp_BB);

            ToastLogUtils.log_d("【WeatherConverter---getWGatherFromWBasicAndAirNow()】-------------------------" +
                            " 2",true);

            // now
            WGather.SnowWeatherBean.NowBean temp_NB
                    = new WGather.SnowWeatherBean.NowBean();
            temp_NB.setCond_code(weatherData.getHeWeather6().get(0)
                    .getNow().getCond_code());
            temp_NB.setCond_txt(weatherData.getHeWeather6().get(0)
                    .getNow().getCond_txt());
            temp_NB.setFl(weatherData.getHeWeather6().get(0)
                    .getNow().getFl());
            temp_NB.setHum(weatherData.getHeWeather6().get(0)
                    .getNow().getHum());
            temp_NB.setPcpn(weatherData.getHeWeather6().get(0)
                    .getNow().getPcpn());
            temp_NB.setPres(weatherData.getHeWeather6().get(0)
                    .getNow().getPres());
            temp_NB.setTmp(weatherData.getHeWeather6().get(0)
                    .getNow().getTmp());
            temp_NB.setVis(weatherData.getHeWeather6().get(0)
                    .getNow().getVis());
            temp_NB.setWind_deg(weatherData.getHeWeather6().get(0)
                    .getNow().getWind_deg());
            temp_NB.setWind_dir(weatherData.getHeWeather6().get(0)
                    .getNow().getWind_dir());
            temp_NB.setWind_sc(weatherData.getHeWeather6().get(0)
                    .getNow().getWind_sc());
            temp_NB.setWind_spd(weatherData.getHeWeather6().get(0)
                    .getNow().getWind_spd());
            temp_SnowWeather.setNow(temp_NB);

            ToastLogUtils.log_d("【WeatherConverter---getWGatherFromWBasicAndAirNow()】-------------------------" +
                            " 3",true);

            // daily_forecast
            List<WGather.SnowWeatherBean.DailyForecastBean> temp_DFB = new ArrayList<>();
            WGather.SnowWeatherBean.DailyForecastBean temp;
            // Forecast days are copied one by one in the same order. An empty forecast list gives
            // an empty list, not an unset field.
            for (int i = 0; i < weatherData.getHeWeather6().get(0).getDaily_forecast().size(); i++) {
                temp = new WGather.SnowWeatherBean.DailyForecastBean();

                temp.setCond_code_d(weatherData.getHeWeather6().get(0)
                        .getDaily_forecast().get(i).getCond_code_d());
                temp.setCond_code_n(weatherData.getHeWeather6().get(0)
                        .getDaily_forecast().get(i).getCond_code_n());
                temp.setCond_txt_d(weatherData.getHeWeather6().get(0)
                        .getDaily_forecast().get(i).getCond_txt_d());
                temp.setCond_txt_n(weatherData.getHeWeather6().get(0)
                        .getDaily_forecast().get(i).getCond_txt_n());
                temp.setDate(weatherData.getHeWeather6().get(0)
                        .getDaily_forecast().get(i).getDate());
                temp.setHum(weatherData.getHeWeather6().get(0)
                        .getDaily_forecast().get(i).getHum());
                temp.setPcpn(weatherData.getHeWeather6().get(0)
                        .getDaily_forecast().get(i).getPcpn());
                temp.setPop(weatherData.getHeWeather6().get(0)
                        .getDaily_forecast().get(i).getPop());
                temp.setPres(weatherData.getHeWeather6().get(0)
                        .getDaily_forecast().get(i).getPres());
                temp.setTmp_max(weatherData.getHeWeather6().get(0)
                        .getDaily_forecast().get(i).getTmp_max());
                temp.setTmp_min(weatherData.getHeWeather6().get(0)
                        .getDaily_forecast().get(i).getTmp_min());
                temp.setUv_index(weatherData.getHeWeather6().get(0)
                        .getDaily_forecast().get(i).getUv_index());
                temp.setVis(weatherData.getHeWeather6().get(0)
                        .getDaily_forecast().get(i).getVis());
                temp.setWind_deg(weatherData.getHeWeather6().get(0)
                        .getDaily_forecast().get(i).getWind_deg());
                temp.setWind_dir(weatherData.getHeWeather6().get(0)
                        .getDaily_forecast().get(i).getWind_dir());
                temp.setWind_sc(weatherData.getHeWeather6().get(0)
                        .getDaily_forecast().get(i).getWind_sc());
                temp.setWind_spd(weatherData.getHeWeather6().get(0)
                        .getDaily_forecast().get(i).getWind_spd());
                temp_DFB.add(temp);
            }
            temp_SnowWeather.setDaily_forecast(temp_DFB);

            ToastLogUtils.log_d("【WeatherConverter---getWGatherFromWBasicAndAirNow()】-------------------------" +
                            " 4",true);

            // Lifestyle 有的时候会没有数据
            if (weatherData.getHeWeather6().get(0).getLifestyle() != null) {
                // When lifestyle is null, this block is skipped, the bean's lifestyle stays unset
                // rather than empty, and log 5 is not written.
                List<WGather.SnowWeatherBean.LifestyleBean> templ = new ArrayList<>();
                WGather.SnowWeatherBean.LifestyleBean ll;
                for (int i = 0; i < weatherData.getHeWeather6().get(0).getLifestyle().size(); i++) {
                    ll = new WGather.SnowWeatherBean.LifestyleBean();
                    ll.setBrf(weatherData.getHeWeather6().get(0)
                            .getLifestyle().get(i).getBrf());
                    ll.setTxt(weatherData.getHeWeather6().get(0)
                            .getLifestyle().get(i).getTxt());
                    ll.setType(weatherData.getHeWeather6().get(0)
                            .getLifestyle().get(i).getType());
                    templ.add(ll);
                }

                temp_SnowWeather.setLifestyle(templ);

                ToastLogUtils.log_d("【WeatherConverter---getWGatherFromWBasicAndAirNow()】-------------------------" +
                                " 5",true);
            }

            // air info
            temp_SnowWeather.setStatus_air(air_data.getHeWeather6().get(0).getStatus());

            ToastLogUtils.log_d("【WeatherConverter---getWGatherFromWBasicAndAirNow()】"+
                    "【air_status】"+air_data.getHeWeather6().get(0).getStatus(),true);

            // Air update, city and station data are copied only for an "ok" air status. Otherwise
            // those fields stay unset while the weather data is still returned.
            if (air_data.getHeWeather6().get(0).getStatus().equals("ok")) {
                // update
                WGather.SnowWeatherBean.UpdateAirBean tep_UAB
                        = new WGather.SnowWeatherBean.UpdateAirBean();
                ToastLogUtils.log_d("【WeatherConverter---getWGatherFromWBasicAndAirNow()】" +
                        "【air_loc】" + air_data.getHeWeather6().get(0).getUpdate().getLoc(), true);
                tep_UAB.setLoc(air_data.getHeWeather6().get(0)
                        .getUpdate().getLoc());
                tep_UAB.setUtc(air_data.getHeWeather6().get(0)
                        .getUpdate().getUtc());
                temp_SnowWeather.setUpdate_air(tep_UAB);

                ToastLogUtils.log_d("【WeatherConverter---getWGatherFromWBasicAndAirNow()】-------------------------" +
                                " 6",true);
                // air_now_city
                WGather.SnowWeatherBean.AirNowCityBean temp_ANCB
                        = new WGather.SnowWeatherBean.AirNowCityBean();
                temp_ANCB.setAqi(air_data.getHeWeather6().get(0)
                        .getAir_now_city().getAqi());
                temp_ANCB.setCo(air_data.getHeWeather6().get(0)
                        .getAir_now_city().getCo());
                temp_ANCB.setMain(air_data.getHeWeather6().get(0)
                        .getAir_now_city().getMain());
                temp_ANCB.setNo2(air_data.getHeWeather6().get(0)
                        .getAir_now_city().getNo2());
                temp_ANCB.setO3(air_data.getHeWeather6().get(0)
                        .getAir_now_city().getO3());
                temp_ANCB.setPm10(air_data.getHeWeather6().get(0)
                        .getAir_now_city().getPm10());
                temp_ANCB.setPm25(air_data.getHeWeather6().get(0)
                        .getAir_now_city().getPm25());
                temp_ANCB.setPub_time(air_data.getHeWeather6().get(0)
                        .getAir_now_city().getPub_time());
                temp_ANCB.setQlty(air_data.getHeWeather6().get(0)
                        .getAir_now_city().getQlty());
                temp_ANCB.setSo2(air_data.getHeWeather6().get(0)
                        .getAir_now_city().getSo2());

                temp_SnowWeather.setAir_now_city(temp_ANCB);

                ToastLogUtils.log_d("【WeatherConverter---getWGatherFromWBasicAndAirNow()】-------------------------" +
                                " 7",true);
                // air_now_station
                List<WGather.SnowWeatherBean.AirNowStationBean> temp_ANSB = new ArrayList<>();
                WGather.SnowWeatherBean.AirNowStationBean tep_AB_station;
                // Stations are copied in source order; an empty station list gives an empty list.
                for (int i = 0; i < air_data.getHeWeather6().get(0).getAir_now_station().size(); i++) {
                    tep_AB_station = new WGather.SnowWeatherBean.AirNowStationBean();

                    tep_AB_station.setAir_sta(air_data.getHeWeather6().get(0)
                            .getAir_now_station().get(i).getAir_sta());
                    tep_AB_station.setAqi(air_data.getHeWeather6().get(0)
                            .getAir_now_station().get(i).getAqi());
                    tep_AB_station.setAsid(air_data.getHeWeather6().get(0)
                            .getAir_now_station().get(i).getAsid());
                    tep_AB_station.setCo(air_data.getHeWeather6().get(0)
                            .getAir_now_station().get(i).getCo());
                    tep_AB_station.setLat(air_data.getHeWeather6().get(0)
                            .getAir_now_station().get(i).getLat());
                    tep_AB_station.setLon(air_data.getHeWeather6().get(0)
                            .getAir_now_station().get(i).getLon());
                    tep_AB_station.setMain(air_data.getHeWeather6().get(0)
                            .getAir_now_station().get(i).getMain());
                    tep_AB_station.setNo2(air_data.getHeWeather6().get(0)
                            .getAir_now_station().get(i).getNo2());
                    tep_AB_station.setO3(air_data.getHeWeather6().get(0)
                            .getAir_now_station().get(i).getO3());
                    tep_AB_station.setPm10(air_data.getHeWeather6().get(0)
                            .getAir_now_station().get(i).getPm10());
                    tep_AB_station.setPm25(air_data.getHeWeather6().get(0)
                            .getAir_now_station().get(i).getPm25());
                    tep_AB_station.setPub_time(air_data.getHeWeather6().get(0)
                            .getAir_now_station().get(i).getPub_time());
                    tep_AB_station.setQlty(air_data.getHeWeather6().get(0)
                            .getAir_now_station().get(i).getQlty());
                    tep_AB_station.setSo2(air_data.getHeWeather6().get(0)
                            .getAir_now_station().get(i).getSo2());

                    temp_ANSB.add(tep_AB_station);
                }

                temp_SnowWeather.setAir_now_station(temp_ANSB);

                // Logs the first station, or null when the city has none.
                ToastLogUtils.log_d("【WeatherConverter---getWGatherFromWBasicAndAirNow()】"+
                        "【air_station】"+(temp_ANSB.isEmpty() ? null : air_data.getHeWeather6()
                        .get(0).getAir_now_station().get(0).getAir_sta()),true);
                ToastLogUtils.log_d("【WeatherConverter---getWGatherFromWBasicAndAirNow()】"+
                        "【aqi】"+air_data.getHeWeather6().get(0).getAir_now_city().getAqi(),true);
            }

            // The result always wraps exactly one bean at index 0, which matches the
            // getSnowWeather().get(0) read in getCityFromId.
            List<WGather.SnowWeatherBean> WAD = new ArrayList<>();
            WAD.add(0, temp_SnowWeather);
            SnowWeather.setSnowWeather(WAD);
            ToastLogUtils.log_d("【WeatherConverter---getWGatherFromWBasicAndAirNow()】-------------------------" +
                            " end",true);
            return SnowWeather;
        }
    }

    // 从WAsset中提取自定义SnowWeather数据
    public static ArrayList<WGather> getWGatherFromWAsset(WAsset asset_data) {
        return new ArrayList<>();
    }

    // 获取错误代码
    public static int getErrorCodeFromHefengStutas(String status) {
        // Exact, case-sensitive match on the status text. "ok" maps to 0, the listed errors map to
        // -1 to -11 in order, "unknown location" maps to -21, and any other text maps to -99. A
        // null status throws, because switching on a null String throws NullPointerException.
        switch (status) {
            case "ok":
                return 0;
            case "invalid key":
                return -1;
            case "invalid key type":
                return -2;
            case "invalid param":
                return -3;
            case "bad bind":
                return -4;
            case "no data for this location":
                return -5;
            case "no more requests":
                return -6;
            case "no balance":
                return -7;
            case "too fast":
                return -8;
            case "dead":
                return -9;
            case "permission denied":
                return -10;
            case "sign error":
                return -11;
            case "unknown location":
                return -21;
            default:
                return -99;
        }
    }

}

/*
 * Builds the app's own weather model, a WGather wrapping one SnowWeatherBean, from a parsed
 * weather response and a parsed air response, and maps service status strings to integer error
 * codes. getWGatherFromWBasicAndAirNow reads only element 0 of each response's getHeWeather6()
 * list. A basic status other than "ok" yields a bean holding just that status; otherwise the
 * update, basic, now, daily forecast and optional lifestyle sections are copied, followed by the
 * air sections only when the air status is also "ok". getCityIdByIndex reads the cid from the
 * first bean of a stored gather, the same shape this converter produces.
 */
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
    public static String getCityIdByIndex(int index, List<WGather> gatherList, String newCityId) {
        /*
        index数据：在[0,8]区间内，是序号
         */

        if (index < 0 || index > 8) {
            // Any index outside [0,8] returns null before the list is touched, e.g. -1 or 9.
            return null;
        }

        // 1.添加本地 ID
        if (index == 0) {
            // Slot 0 always yields this fixed ID, ignoring both gatherList and newCityId, so a
            // district lookup can never replace it.
            return "CN101010100";
        }

        // 2.如果是行政区查询返回的
        if (newCityId != null) {
            // For indexes 1 to 8 a non-null newCityId wins over the list, e.g. index 4 returns
            // newCityId even when gatherList has an entry at 4.
            return newCityId;
        }

        // 3.添加城市ID
        if (index >= gatherList.size()) {
            // Keeps get(index) inside the list bounds. For example, a list of size 3 with index 5
            // returns null instead of throwing.
            return null;
        }
        // Needs the entry to hold at least one bean with basic set; the error-status gather built
        // by getWGatherFromWBasicAndAirNow never calls setBasic on its bean.
        return gatherList.get(index).getSnowWeather().get(0).getBasic().getCid();

    }

    // 从WBasic和WAirNow中提取自定义SnowWeather数据
    public static WGather getWGatherFromWBasicAndAirNow
    (WBasic weatherData,WAirNow air_data){
        // 如果status不为"ok"
        if (!weatherData.getHeWeather6().get(0)
                .getStatus().equals("ok")) {
            // Error path: only status_basic is filled and air_data is never read, so the caller
            // can pass that status to getErrorCodeFromHefengStutas to get a code.
            WGather.SnowWeatherBean snowWeatherBean = new WGather.SnowWeatherBean();
            snowWeatherBean.setStatus_basic(weatherData.getHeWeather6().get(0).getStatus());
            List<WGather.SnowWeatherBean> snowWeatherList = new ArrayList<>();
            snowWeatherList.add(snowWeatherBean);
            WGather gather = new WGather();
            gather.setSnowWeather(snowWeatherList);
            return gather;
        } else {

            // The numbered debug logs mark each finished section, so the last number printed shows
            // how far conversion got before an exception.
            ToastLogUtils.log_d("【WeatherConverter---getWGatherFromWBasicAndAirNow()】-------------------------" +
                            " start",true);

            WGather gather = new WGather();
            WGather.SnowWeatherBean snowWeatherBean = new WGather.SnowWeatherBean();
            snowWeatherBean.setStatus_basic(weatherData.getHeWeather6()
                    .get(0).getStatus());

            ToastLogUtils.log_d("【WeatherConverter---getWGatherFromWBasicAndAirNow()】-------------------------" +
                            " 0",true);

            // update
            WGather.SnowWeatherBean.UpdateBasicBean updateBasic
                    = new WGather.SnowWeatherBean.UpdateBasicBean();
            // Copies the weather update time (loc and utc) into update_basic, kept apart from
            // update_air, which comes from the air response.
            updateBasic.setLoc(weatherData.getHeWeather6().get(0)
                    .getUpdate().getLoc());
            updateBasic.setUtc(weatherData.getHeWeather6().get(0)
                    .getUpdate().getUtc());
            snowWeatherBean.setUpdate_basic(updateBasic);

            ToastLogUtils.log_d("【WeatherConverter---getWGatherFromWBasicAndAirNow()】-------------------------" +
                            " 1",true);

            // basic
            WGather.SnowWeatherBean.BasicBean basic
                    = new WGather.SnowWeatherBean.BasicBean();
            // Every basic field is copied one by one; a field added to the models must also be
            // added here or it stays unset in the result.
            basic.setCid(weatherData.getHeWeather6().get(0)
                    .getBasic().getCid());
            basic.setLocation(weatherData.getHeWeather6().get(0)
                    .getBasic().getLocation());
            basic.setParent_city(weatherData.getHeWeather6().get(0)
                    .getBasic().getParent_city());
            basic.setAdmin_area(weatherData.getHeWeather6().get(0)
                    .getBasic().getAdmin_area());
            basic.setCnty(weatherData.getHeWeather6().get(0)
                    .getBasic().getCnty());
            basic.setLat(weatherData.getHeWeather6().get(0)
                    .getBasic().getLat());
            basic.setLon(weatherData.getHeWeather6().get(0)
                    .getBasic().getLon());
            basic.setTz(weatherData.getHeWeather6().get(0)
                    .getBasic().getTz());
            snowWeatherBean.setBasic(basic);

            ToastLogUtils.log_d("【WeatherConverter---getWGatherFromWBasicAndAirNow()】-------------------------" +
                            " 2",true);

            // now
            WGather.SnowWeatherBean.NowBean now
                    = new WGather.SnowWeatherBean.NowBean();
            // The now fields are copied the same way, one setter per source getter, with no
            // conversion of values.
            now.setCond_code(weatherData.getHeWeather6().get(0)
                    .getNow().getCond_code());
            now.setCond_txt(weatherData.getHeWeather6().get(0)
                    .getNow().getCond_txt());
            now.setFl(weatherData.getHeWeather6().get(0)
                    .getNow().getFl());
            now.setHum(weatherData.getHeWeather6().get(0)
                    .getNow().getHum());
            now.setPcpn(weatherData.getHeWeather6().get(0)
                    .getNow().getPcpn());
            now.setPres(weatherData.getHeWeather6().get(0)
                    .getNow().getPres());
            now.setTmp(weatherData.getHeWeather6().get(0)
                    .getNow().getTmp());
            now.setVis(weatherData.getHeWeather6().get(0)
                    .getNow().getVis());
            now.setWind_deg(weatherData.getHeWeather6().get(0)
                    .getNow().getWind_deg());
            now.setWind_dir(weatherData.getHeWeather6().get(0)
                    .getNow().getWind_dir());
            now.setWind_sc(weatherData.getHeWeather6().get(0)
                    .getNow().getWind_sc());
            now.setWind_spd(weatherData.getHeWeather6().get(0)
                    .getNow().getWind_spd());
            snowWeatherBean.setNow(now);

            ToastLogUtils.log_d("【WeatherConverter---getWGatherFromWBasicAndAirNow()】-------------------------" +
                            " 3",true);

            // daily_forecast
            List<WGather.SnowWeatherBean.DailyForecastBean> dailyForecasts = new ArrayList<>();
            WGather.SnowWeatherBean.DailyForecastBean dailyForecast;
            // Makes one DailyForecastBean per source entry in the same order, so an empty source
            // list gives an empty list; unlike lifestyle there is no null check here, so the
            // response must carry a daily_forecast list.
            for (int i = 0; i < weatherData.getHeWeather6().get(0).getDaily_forecast().size(); i++) {
                // A new bean each pass keeps list entries from sharing one object.
                dailyForecast = new WGather.SnowWeatherBean.DailyForecastBean();

                dailyForecast.setCond_code_d(weatherData.getHeWeather6().get(0)
                        .getDaily_forecast().get(i).getCond_code_d());
                dailyForecast.setCond_code_n(weatherData.getHeWeather6().get(0)
                        .getDaily_forecast().get(i).getCond_code_n());
                dailyForecast.setCond_txt_d(weatherData.getHeWeather6().get(0)
                        .getDaily_forecast().get(i).getCond_txt_d());
                dailyForecast.setCond_txt_n(weatherData.getHeWeather6().get(0)
                        .getDaily_forecast().get(i).getCond_txt_n());
                dailyForecast.setDate(weatherData.getHeWeather6().get(0)
                        .getDaily_forecast().get(i).getDate());
                dailyForecast.setHum(weatherData.getHeWeather6().get(0)
                        .getDaily_forecast().get(i).getHum());
                dailyForecast.setPcpn(weatherData.getHeWeather6().get(0)
                        .getDaily_forecast().get(i).getPcpn());
                dailyForecast.setPop(weatherData.getHeWeather6().get(0)
                        .getDaily_forecast().get(i).getPop());
                dailyForecast.setPres(weatherData.getHeWeather6().get(0)
                        .getDaily_forecast().get(i).getPres());
                dailyForecast.setTmp_max(weatherData.getHeWeather6().get(0)
                        .getDaily_forecast().get(i).getTmp_max());
                dailyForecast.setTmp_min(weatherData.getHeWeather6().get(0)
                        .getDaily_forecast().get(i).getTmp_min());
                dailyForecast.setUv_index(weatherData.getHeWeather6().get(0)
                        .getDaily_forecast().get(i).getUv_index());
                dailyForecast.setVis(weatherData.getHeWeather6().get(0)
                        .getDaily_forecast().get(i).getVis());
                dailyForecast.setWind_deg(weatherData.getHeWeather6().get(0)
                        .getDaily_forecast().get(i).getWind_deg());
                dailyForecast.setWind_dir(weatherData.getHeWeather6().get(0)
                        .getDaily_forecast().get(i).getWind_dir());
                dailyForecast.setWind_sc(weatherData.getHeWeather6().get(0)
                        .getDaily_forecast().get(i).getWind_sc());
                dailyForecast.setWind_spd(weatherData.getHeWeather6().get(0)
                        .getDaily_forecast().get(i).getWind_spd());
                dailyForecasts.add(dailyForecast);
            }
            snowWeatherBean.setDaily_forecast(dailyForecasts);

            ToastLogUtils.log_d("【WeatherConverter---getWGatherFromWBasicAndAirNow()】-------------------------" +
                            " 4",true);

            // Lifestyle 有的时候会没有数据
            if (weatherData.getHeWeather6().get(0).getLifestyle() != null) {
                // Runs only when lifestyle is non-null; otherwise setLifestyle is never called on
                // the bean and log 5 is skipped.
                List<WGather.SnowWeatherBean.LifestyleBean> lifestyles = new ArrayList<>();
                WGather.SnowWeatherBean.LifestyleBean lifestyle;
                for (int i = 0; i < weatherData.getHeWeather6().get(0).getLifestyle().size(); i++) {
                    lifestyle = new WGather.SnowWeatherBean.LifestyleBean();
                    lifestyle.setBrf(weatherData.getHeWeather6().get(0)
                            .getLifestyle().get(i).getBrf());
                    lifestyle.setTxt(weatherData.getHeWeather6().get(0)
                            .getLifestyle().get(i).getTxt());
                    lifestyle.setType(weatherData.getHeWeather6().get(0)
                            .getLifestyle().get(i).getType());
                    lifestyles.add(lifestyle);
                }

                snowWeatherBean.setLifestyle(lifestyles);

                ToastLogUtils.log_d("【WeatherConverter---getWGatherFromWBasicAndAirNow()】-------------------------" +
                                " 5",true);
            }

            // air info
            snowWeatherBean.setStatus_air(air_data.getHeWeather6().get(0).getStatus());

            // status_air was set just above whatever its value, so a failed air request still
            // returns full weather data, and callers must check status_basic and status_air
            // separately.
            ToastLogUtils.log_d("【WeatherConverter---getWGatherFromWBasicAndAirNow()】"+
                    "【air_status】"+air_data.getHeWeather6().get(0).getStatus(),true);

            // Air sections are filled only for status "ok"; for any other status update_air,
            // air_now_city and air_now_station are never set.
            if (air_data.getHeWeather6().get(0).getStatus().equals("ok")) {
                // update
                WGather.SnowWeatherBean.UpdateAirBean updateAir
                        = new WGather.SnowWeatherBean.UpdateAirBean();
                ToastLogUtils.log_d("【WeatherConverter---getWGatherFromWBasicAndAirNow()】" +
                        "【air_loc】" + air_data.getHeWeather6().get(0).getUpdate().getLoc(), true);
                // Takes the air update time from the air response, not from the weather update.
                updateAir.setLoc(air_data.getHeWeather6().get(0)
                        .getUpdate().getLoc());
                updateAir.setUtc(air_data.getHeWeather6().get(0)
                        .getUpdate().getUtc());
                snowWeatherBean.setUpdate_air(updateAir);

                ToastLogUtils.log_d("【WeatherConverter---getWGatherFromWBasicAndAirNow()】-------------------------" +
                                " 6",true);
                // air_now_city
                WGather.SnowWeatherBean.AirNowCityBean airNowCity
                        = new WGather.SnowWeatherBean.AirNowCityBean();
                // City-level air readings are copied field by field, including pub_time and qlty.
                airNowCity.setAqi(air_data.getHeWeather6().get(0)
                        .getAir_now_city().getAqi());
                airNowCity.setCo(air_data.getHeWeather6().get(0)
                        .getAir_now_city().getCo());
                airNowCity.setMain(air_data.getHeWeather6().get(0)
                        .getAir_now_city().getMain());
                airNowCity.setNo2(air_data.getHeWeather6().get(0)
                        .getAir_now_city().getNo2());
                airNowCity.setO3(air_data.getHeWeather6().get(0)
                        .getAir_now_city().getO3());
                airNowCity.setPm10(air_data.getHeWeather6().get(0)
                        .getAir_now_city().getPm10());
                airNowCity.setPm25(air_data.getHeWeather6().get(0)
                        .getAir_now_city().getPm25());
                airNowCity.setPub_time(air_data.getHeWeather6().get(0)
                        .getAir_now_city().getPub_time());
                airNowCity.setQlty(air_data.getHeWeather6().get(0)
                        .getAir_now_city().getQlty());
                airNowCity.setSo2(air_data.getHeWeather6().get(0)
                        .getAir_now_city().getSo2());

                snowWeatherBean.setAir_now_city(airNowCity);

                ToastLogUtils.log_d("【WeatherConverter---getWGatherFromWBasicAndAirNow()】-------------------------" +
                                " 7",true);
                // air_now_station
                List<WGather.SnowWeatherBean.AirNowStationBean> airNowStations = new ArrayList<>();
                WGather.SnowWeatherBean.AirNowStationBean airNowStation;
                // One AirNowStationBean per station in source order; zero stations give an empty
                // list, which the log below allows for.
                for (int i = 0; i < air_data.getHeWeather6().get(0).getAir_now_station().size(); i++) {
                    airNowStation = new WGather.SnowWeatherBean.AirNowStationBean();

                    airNowStation.setAir_sta(air_data.getHeWeather6().get(0)
                            .getAir_now_station().get(i).getAir_sta());
                    airNowStation.setAqi(air_data.getHeWeather6().get(0)
                            .getAir_now_station().get(i).getAqi());
                    airNowStation.setAsid(air_data.getHeWeather6().get(0)
                            .getAir_now_station().get(i).getAsid());
                    airNowStation.setCo(air_data.getHeWeather6().get(0)
                            .getAir_now_station().get(i).getCo());
                    airNowStation.setLat(air_data.getHeWeather6().get(0)
                            .getAir_now_station().get(i).getLat());
                    airNowStation.setLon(air_data.getHeWeather6().get(0)
                            .getAir_now_station().get(i).getLon());
                    airNowStation.setMain(air_data.getHeWeather6().get(0)
                            .getAir_now_station().get(i).getMain());
                    airNowStation.setNo2(air_data.getHeWeather6().get(0)
                            .getAir_now_station().get(i).getNo2());
                    airNowStation.setO3(air_data.getHeWeather6().get(0)
                            .getAir_now_station().get(i).getO3());
                    airNowStation.setPm10(air_data.getHeWeather6().get(0)
                            .getAir_now_station().get(i).getPm10());
                    airNowStation.setPm25(air_data.getHeWeather6().get(0)
                            .getAir_now_station().get(i).getPm25());
                    airNowStation.setPub_time(air_data.getHeWeather6().get(0)
                            .getAir_now_station().get(i).getPub_time());
                    airNowStation.setQlty(air_data.getHeWeather6().get(0)
                            .getAir_now_station().get(i).getQlty());
                    airNowStation.setSo2(air_data.getHeWeather6().get(0)
                            .getAir_now_station().get(i).getSo2());

                    airNowStations.add(airNowStation);
                }

                // The station list is stored even when empty.
                snowWeatherBean.setAir_now_station(airNowStations);

                // Logs the first station, or null when the city has none.
                ToastLogUtils.log_d("【WeatherConverter---getWGatherFromWBasicAndAirNow()】"+
                        "【air_station】"+(airNowStations.isEmpty() ? null : air_data.getHeWeather6()
                        .get(0).getAir_now_station().get(0).getAir_sta()),true);
                // Logs the city AQI that was copied into air_now_city above.
                ToastLogUtils.log_d("【WeatherConverter---getWGatherFromWBasicAndAirNow()】"+
                        "【aqi】"+air_data.getHeWeather6().get(0).getAir_now_city().getAqi(),true);
            }

            // The result always wraps exactly one bean at index 0, which matches the
            // getSnowWeather().get(0) read in getCityIdByIndex.
            List<WGather.SnowWeatherBean> snowWeatherList = new ArrayList<>();
            // Inserting at 0 into the empty list puts the bean in the only slot that
            // getCityIdByIndex reads.
            snowWeatherList.add(0, snowWeatherBean);
            gather.setSnowWeather(snowWeatherList);
            ToastLogUtils.log_d("【WeatherConverter---getWGatherFromWBasicAndAirNow()】-------------------------" +
                            " end",true);
            return gather;
        }
    }

    // 从WAsset中提取自定义SnowWeather数据
    public static ArrayList<WGather> getWGatherFromWAsset(WAsset asset_data) {
        return new ArrayList<>();
    }

    // 获取错误代码
    public static int getErrorCodeFromHefengStutas(String status) {
        // Matches exact, case-sensitive status strings: "ok" gives 0, the listed errors give -1 to
        // -11, "unknown location" gives -21 and any other text gives -99, e.g. "too fast" gives
        // -8; a null status throws NullPointerException, since switch on a String does.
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

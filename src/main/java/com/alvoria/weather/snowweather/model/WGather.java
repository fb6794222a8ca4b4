/*
 * Holds one city's weather and air data in the single shape the app caches: a SnowWeather list of
 * beans whose fields join those of the weather answer (WBasic) and the air answer (WAirNow). Both
 * answers have status and update fields, which would clash, so here they are split into
 * status_basic and status_air, and into update_basic and update_air. Unlike the answer classes, it
 * has setters, so a bean can be filled field by field and not only by Gson. CityListActivity
 * loads, reorders and saves lists of these through JsonUtils. Every value is a String, as in the
 * answers.
 */
package com.alvoria.weather.snowweather.model;

import java.util.List;

/**
 * One cached city: the weather and air answers merged by WeatherConverter into one bean.
 */
public class WGather {
    /**
     * If the saved cache follows field names, as Gson does by default, renaming this field would
     * make data saved earlier read back as null.
     */
    private List<SnowWeatherBean> SnowWeather;

    public List<SnowWeatherBean> getSnowWeather() {
        return SnowWeather;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to that list show here too.
     */
    public void setSnowWeather(List<SnowWeatherBean> SnowWeather) {
        this.SnowWeather = SnowWeather;
    }

    /**
     * Both answers' contents side by side; any field that was never set stays null, Java's default
     * for object fields.
     */
    public static class SnowWeatherBean {
        /**
         * The weather answer's status, kept apart from status_air so that one answer can show a
         * failure while the other's data stays.
         */
        private String status_basic;
        private String status_air;
        /**
         * The weather answer's loc and utc pair; the air answer's pair is held in update_air.
         */
        private UpdateBasicBean update_basic;
        private BasicBean basic;
        private NowBean now;
        /**
         * Forecast days in the order they were set; nothing here sorts them.
         */
        private List<DailyForecastBean> daily_forecast;
        private List<LifestyleBean> lifestyle;
        private UpdateAirBean update_air;
        /**
         * One city-wide air reading, while air_now_station holds a list of station readings.
         */
        private AirNowCityBean air_now_city;
        private List<AirNowStationBean> air_now_station;

        public String getStatus_basic() {
            return status_basic;
        }

        /**
         * Takes the status exactly as given, for example "ok"; nothing here checks it.
         */
        public void setStatus_basic(String status_basic) {
            this.status_basic = status_basic;
        }

        public String getStatus_air() {
            return status_air;
        }

        public void setStatus_air(String status_air) {
            this.status_air = status_air;
        }

        public UpdateBasicBean getUpdate_basic() {
            return update_basic;
        }

        public void setUpdate_basic(UpdateBasicBean update_basic) {
            this.update_basic = update_basic;
        }

        public BasicBean getBasic() {
            return basic;
        }

        public void setBasic(BasicBean basic) {
            this.basic = basic;
        }

        public NowBean getNow() {
            return now;
        }

        public void setNow(NowBean now) {
            this.now = now;
        }

        public List<DailyForecastBean> getDaily_forecast() {
            return daily_forecast;
        }

        /**
         * Stores the list itself, so adding a day to that list later also changes this bean's
         * forecast.
         */
        public void setDaily_forecast(List<DailyForecastBean> daily_forecast) {
            this.daily_forecast = daily_forecast;
        }

        public List<LifestyleBean> getLifestyle() {
            return lifestyle;
        }

        public void setLifestyle(List<LifestyleBean> lifestyle) {
            this.lifestyle = lifestyle;
        }

        public void setUpdate_air(UpdateAirBean update_air) {
            this.update_air = update_air;
        }

        public AirNowCityBean getAir_now_city() {
            return air_now_city;
        }

        public void setAir_now_city(AirNowCityBean air_now_city) {
            this.air_now_city = air_now_city;
        }

        /**
         * Keeps the caller's list itself, not a copy.
         */
        public void setAir_now_station(List<AirNowStationBean> air_now_station) {
            this.air_now_station = air_now_station;
        }

        /**
         * Separate from WBasic's UpdateBean, so an answer's update object cannot be stored as it
         * is; loc and utc are set one at a time through the setters.
         */
        public static class UpdateBasicBean {
            private String loc;
            private String utc;

            public String getLoc() {
                return loc;
            }

            public void setLoc(String loc) {
                this.loc = loc;
            }

            public void setUtc(String utc) {
                this.utc = utc;
            }
        }

        /**
         * The eight location fields of WBasic's BasicBean, each with a setter; cid, location,
         * admin_area and cnty can also be read back through getters.
         */
        public static class BasicBean {
            private String cid;
            private String location;
            private String parent_city;
            private String admin_area;
            private String cnty;
            private String lat;
            private String lon;
            private String tz;

            public String getCid() {
                return cid;
            }

            public void setCid(String cid) {
                this.cid = cid;
            }

            public String getLocation() {
                return location;
            }

            public void setLocation(String location) {
                this.location = location;
            }

            public void setParent_city(String parent_city) {
                this.parent_city = parent_city;
            }

            public String getAdmin_area() {
                return admin_area;
            }

            public void setAdmin_area(String admin_area) {
                this.admin_area = admin_area;
            }

            public String getCnty() {
                return cnty;
            }

            public void setCnty(String cnty) {
                this.cnty = cnty;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public void setLon(String lon) {
                this.lon = lon;
            }

            public void setTz(String tz) {
                this.tz = tz;
            }
        }

        /**
         * Mirror of WBasic's NowBean with all twelve fields as text; tmp, for example, is stored
         * as the answer's String and getTmp returns it unchanged.
         */
        public static class NowBean {
            private String cond_code;
            private String cond_txt;
            private String fl;
            private String hum;
            private String pcpn;
            private String pres;
            private String tmp;
            private String vis;
            private String wind_deg;
            private String wind_dir;
            private String wind_sc;
            private String wind_spd;

            public void setCond_code(String cond_code) {
                this.cond_code = cond_code;
            }

            public String getCond_txt() {
                return cond_txt;
            }

            public void setCond_txt(String cond_txt) {
                this.cond_txt = cond_txt;
            }

            public String getFl() {
                return fl;
            }

            public void setFl(String fl) {
                this.fl = fl;
            }

            public String getHum() {
                return hum;
            }

            public void setHum(String hum) {
                this.hum = hum;
            }

            public void setPcpn(String pcpn) {
                this.pcpn = pcpn;
            }

            public void setPres(String pres) {
                this.pres = pres;
            }

            public String getTmp() {
                return tmp;
            }

            public void setTmp(String tmp) {
                this.tmp = tmp;
            }

            public void setVis(String vis) {
                this.vis = vis;
            }

            public void setWind_deg(String wind_deg) {
                this.wind_deg = wind_deg;
            }

            public String getWind_dir() {
                return wind_dir;
            }

            public void setWind_dir(String wind_dir) {
                this.wind_dir = wind_dir;
            }

            public String getWind_sc() {
                return wind_sc;
            }

            public void setWind_sc(String wind_sc) {
                this.wind_sc = wind_sc;
            }

            public void setWind_spd(String wind_spd) {
                this.wind_spd = wind_spd;
            }
        }

        /**
         * Mirror of WBasic's DailyForecastBean; each of its seventeen fields has a setter, so a
         * day can be filled field by field.
         */
        public static class DailyForecastBean {
            private String cond_code_d;
            private String cond_code_n;
            private String cond_txt_d;
            private String cond_txt_n;
            private String date;
            private String hum;
            private String pcpn;
            private String pop;
            private String pres;
            private String tmp_max;
            private String tmp_min;
            private String uv_index;
            private String vis;
            private String wind_deg;
            private String wind_dir;
            private String wind_sc;
            private String wind_spd;

            public void setCond_code_d(String cond_code_d) {
                this.cond_code_d = cond_code_d;
            }

            public void setCond_code_n(String cond_code_n) {
                this.cond_code_n = cond_code_n;
            }

            public String getCond_txt_d() {
                return cond_txt_d;
            }

            public void setCond_txt_d(String cond_txt_d) {
                this.cond_txt_d = cond_txt_d;
            }

            public String getCond_txt_n() {
                return cond_txt_n;
            }

            public void setCond_txt_n(String cond_txt_n) {
                this.cond_txt_n = cond_txt_n;
            }

            public String getDate() {
                return date;
            }

            /**
             * Stored as given, in whatever format the answer's date string used.
             */
            public void setDate(String date) {
                this.date = date;
            }

            public void setHum(String hum) {
                this.hum = hum;
            }

            public void setPcpn(String pcpn) {
                this.pcpn = pcpn;
            }

            public void setPop(String pop) {
                this.pop = pop;
            }

            public void setPres(String pres) {
                this.pres = pres;
            }

            /**
             * tmp_max and tmp_min come back as the Strings they were set to. A range such as "3"
             * to "12" has to be parsed before it can be compared as numbers, because as text "3"
             * sorts after "12".
             */
            public String getTmp_max() {
                return tmp_max;
            }

            public void setTmp_max(String tmp_max) {
                this.tmp_max = tmp_max;
            }

            public String getTmp_min() {
                return tmp_min;
            }

            public void setTmp_min(String tmp_min) {
                this.tmp_min = tmp_min;
            }

            public void setUv_index(String uv_index) {
                this.uv_index = uv_index;
            }

            public void setVis(String vis) {
                this.vis = vis;
            }

            public void setWind_deg(String wind_deg) {
                this.wind_deg = wind_deg;
            }

            public void setWind_dir(String wind_dir) {
                this.wind_dir = wind_dir;
            }

            public void setWind_sc(String wind_sc) {
                this.wind_sc = wind_sc;
            }

            public void setWind_spd(String wind_spd) {
                this.wind_spd = wind_spd;
            }
        }

        /**
         * Mirror of WBasic's LifestyleBean: three text fields, each with a getter and a setter.
         */
        public static class LifestyleBean {
            private String brf;
            private String txt;
            private String type;

            public String getBrf() {
                return brf;
            }

            public void setBrf(String brf) {
                this.brf = brf;
            }

            public String getTxt() {
                return txt;
            }

            public void setTxt(String txt) {
                this.txt = txt;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }

        /**
         * The same loc and utc as UpdateBasicBean, declared as a class of its own so the air
         * answer's update stays apart from the weather answer's.
         */
        public static class UpdateAirBean {
            private String loc;
            private String utc;

            public void setLoc(String loc) {
                this.loc = loc;
            }

            public void setUtc(String utc) {
                this.utc = utc;
            }
        }

        /**
         * Mirror of WAirNow's AirNowCityBean with its ten fields as text; an aqi such as "57" is
         * stored and returned as the String "57".
         */
        public static class AirNowCityBean {
            private String aqi;
            private String co;
            private String main;
            private String no2;
            private String o3;
            private String pm10;
            private String pm25;
            private String pub_time;
            private String qlty;
            private String so2;

            public String getAqi() {
                return aqi;
            }

            public void setAqi(String aqi) {
                this.aqi = aqi;
            }

            public String getCo() {
                return co;
            }

            public void setCo(String co) {
                this.co = co;
            }

            public void setMain(String main) {
                this.main = main;
            }

            public String getNo2() {
                return no2;
            }

            public void setNo2(String no2) {
                this.no2 = no2;
            }

            public String getO3() {
                return o3;
            }

            public void setO3(String o3) {
                this.o3 = o3;
            }

            public String getPm10() {
                return pm10;
            }

            public void setPm10(String pm10) {
                this.pm10 = pm10;
            }

            public String getPm25() {
                return pm25;
            }

            public void setPm25(String pm25) {
                this.pm25 = pm25;
            }

            public void setPub_time(String pub_time) {
                this.pub_time = pub_time;
            }

            public String getQlty() {
                return qlty;
            }

            public void setQlty(String qlty) {
                this.qlty = qlty;
            }

            public String getSo2() {
                return so2;
            }

            public void setSo2(String so2) {
                this.so2 = so2;
            }
        }

        /**
         * Mirror of WAirNow's AirNowStationBean with its fourteen fields, each with a setter, so a
         * station can be filled field by field.
         */
        public static class AirNowStationBean {
            private String air_sta;
            private String aqi;
            private String asid;
            private String co;
            private String lat;
            private String lon;
            private String main;
            private String no2;
            private String o3;
            private String pm10;
            private String pm25;
            private String pub_time;
            private String qlty;
            private String so2;

            public void setAir_sta(String air_sta) {
                this.air_sta = air_sta;
            }

            public void setAqi(String aqi) {
                this.aqi = aqi;
            }

            public void setAsid(String asid) {
                this.asid = asid;
            }

            public void setCo(String co) {
                this.co = co;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public void setLon(String lon) {
                this.lon = lon;
            }

            public void setMain(String main) {
                this.main = main;
            }

            public void setNo2(String no2) {
                this.no2 = no2;
            }

            public void setO3(String o3) {
                this.o3 = o3;
            }

            public void setPm10(String pm10) {
                this.pm10 = pm10;
            }

            public void setPm25(String pm25) {
                this.pm25 = pm25;
            }

            public void setPub_time(String pub_time) {
                this.pub_time = pub_time;
            }

            public void setQlty(String qlty) {
                this.qlty = qlty;
            }

            public void setSo2(String so2) {
                this.so2 = so2;
            }
        }
    }
}

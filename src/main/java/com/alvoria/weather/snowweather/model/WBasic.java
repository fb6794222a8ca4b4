/*
 * Holds the weather answer as Gson builds it. Each HeWeather6 entry carries a status, an update
 * pair, one basic object, one now object, and the daily_forecast and lifestyle lists; all values
 * are Strings. WGather copies these into SnowWeatherBean under the same names, except that status
 * becomes status_basic and update becomes update_basic, so the air answer's own status and update
 * can sit beside them.
 */
package com.alvoria.weather.snowweather.model;

import java.util.List;

/**
 * The weather API's "weather" answer (s6 host), as Gson reads it.
 */
public class WBasic {
    /**
     * The name, capital H included, has to match the answer's key, because Gson maps fields by
     * name unless it is configured otherwise.
     */
    private List<HeWeather6Bean> HeWeather6;

    public List<HeWeather6Bean> getHeWeather6() {
        return HeWeather6;
    }

    public static class HeWeather6Bean {
        private String status;
        private UpdateBean update;
        /**
         * basic is one object here but a list in CityHot and CitySearch. Each class has to declare
         * the shape its own answer has, because Gson fails when it finds an object where it
         * expects an array, or the other way round.
         */
        private BasicBean basic;
        private NowBean now;
        /**
         * One entry per forecast day, each carrying its own date string, kept in the order the
         * answer gives them.
         */
        private List<DailyForecastBean> daily_forecast;
        /**
         * Entries are told apart by type; brf and txt are the two texts for that type.
         */
        private List<LifestyleBean> lifestyle;

        public String getStatus() {
            return status;
        }

        public UpdateBean getUpdate() {
            return update;
        }

        public BasicBean getBasic() {
            return basic;
        }

        public NowBean getNow() {
            return now;
        }

        /**
         * Returns the list Gson built, not a copy, so changes made through it show in this object.
         */
        public List<DailyForecastBean> getDaily_forecast() {
            return daily_forecast;
        }

        public List<LifestyleBean> getLifestyle() {
            return lifestyle;
        }

        /**
         * A separate class from WAirNow's UpdateBean, even though it has the same loc and utc
         * fields, so an instance of one cannot be assigned to the other.
         */
        public static class UpdateBean {
            private String loc;
            private String utc;

            public String getLoc() {
                return loc;
            }

            public String getUtc() {
                return utc;
            }
        }

        /**
         * Location data for the city; WGather's BasicBean has the same eight fields, each with a
         * setter.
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

            public String getLocation() {
                return location;
            }

            public String getParent_city() {
                return parent_city;
            }

            public String getAdmin_area() {
                return admin_area;
            }

            public String getCnty() {
                return cnty;
            }

            public String getLat() {
                return lat;
            }

            public String getLon() {
                return lon;
            }

            public String getTz() {
                return tz;
            }
        }

        /**
         * Current conditions in twelve fields, all text; a value such as tmp has to be parsed
         * before any arithmetic.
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

            public String getCond_code() {
                return cond_code;
            }

            public String getCond_txt() {
                return cond_txt;
            }

            public String getFl() {
                return fl;
            }

            public String getHum() {
                return hum;
            }

            public String getPcpn() {
                return pcpn;
            }

            public String getPres() {
                return pres;
            }

            public String getTmp() {
                return tmp;
            }

            public String getVis() {
                return vis;
            }

            public String getWind_deg() {
                return wind_deg;
            }

            public String getWind_dir() {
                return wind_dir;
            }

            public String getWind_sc() {
                return wind_sc;
            }

            public String getWind_spd() {
                return wind_spd;
            }
        }

        /**
         * One forecast day with paired _d and _n condition fields plus tmp_max and tmp_min; like
         * the rest, the numbers arrive as Strings.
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

            public String getCond_code_d() {
                return cond_code_d;
            }

            public String getCond_code_n() {
                return cond_code_n;
            }

            public String getCond_txt_d() {
                return cond_txt_d;
            }

            public String getCond_txt_n() {
                return cond_txt_n;
            }

            public String getDate() {
                return date;
            }

            public String getHum() {
                return hum;
            }

            public String getPcpn() {
                return pcpn;
            }

            public String getPop() {
                return pop;
            }

            public String getPres() {
                return pres;
            }

            public String getTmp_max() {
                return tmp_max;
            }

            public String getTmp_min() {
                return tmp_min;
            }

            public String getUv_index() {
                return uv_index;
            }

            public String getVis() {
                return vis;
            }

            public String getWind_deg() {
                return wind_deg;
            }

            public String getWind_dir() {
                return wind_dir;
            }

            public String getWind_sc() {
                return wind_sc;
            }

            public String getWind_spd() {
                return wind_spd;
            }
        }

        public static class LifestyleBean {
            private String brf;
            private String txt;
            private String type;

            public String getBrf() {
                return brf;
            }

            public String getTxt() {
                return txt;
            }

            public String getType() {
                return type;
            }
        }
    }
}

/*
 * Holds the air answer as Gson builds it: a HeWeather6 list of entries, each with a status, an
 * update pair, one air_now_city reading and a list of air_now_station readings. Every value,
 * numbers included, is kept as a String, and nothing is parsed here. WGather keeps the same data
 * under update_air, air_now_city and air_now_station, with the status as status_air.
 */
package com.alvoria.weather.snowweather.model;

import java.util.List;

/**
 * The weather API's "air/now" answer (s6 host), as Gson reads it.
 */
public class WAirNow {
    /**
     * Gson fills fields by name unless it is configured otherwise, so this name, capital H
     * included, has to match the answer's key, or the list stays null.
     */
    private List<HeWeather6Bean> HeWeather6;

    public List<HeWeather6Bean> getHeWeather6() {
        return HeWeather6;
    }

    public static class HeWeather6Bean {
        private String status;
        /**
         * The same loc and utc pair as in WBasic; WGather keeps the two apart as update_basic and
         * update_air.
         */
        private UpdateBean update;
        /**
         * A single object, while air_now_station is a list. Gson fails on an answer whose shape
         * differs from the declared type, such as an array where this object is expected.
         */
        private AirNowCityBean air_now_city;
        private List<AirNowStationBean> air_now_station;

        public String getStatus() {
            return status;
        }

        public UpdateBean getUpdate() {
            return update;
        }

        public AirNowCityBean getAir_now_city() {
            return air_now_city;
        }

        public List<AirNowStationBean> getAir_now_station() {
            return air_now_station;
        }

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
         * City-wide values kept as text; an aqi of "57" stays the String "57" until a reader
         * parses it.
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

            public String getCo() {
                return co;
            }

            public String getMain() {
                return main;
            }

            public String getNo2() {
                return no2;
            }

            public String getO3() {
                return o3;
            }

            public String getPm10() {
                return pm10;
            }

            public String getPm25() {
                return pm25;
            }

            public String getPub_time() {
                return pub_time;
            }

            public String getQlty() {
                return qlty;
            }

            public String getSo2() {
                return so2;
            }
        }

        /**
         * One station's values: the same keys as the city reading, plus air_sta, asid, lat and
         * lon.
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

            public String getAir_sta() {
                return air_sta;
            }

            public String getAqi() {
                return aqi;
            }

            public String getAsid() {
                return asid;
            }

            public String getCo() {
                return co;
            }

            public String getLat() {
                return lat;
            }

            public String getLon() {
                return lon;
            }

            public String getMain() {
                return main;
            }

            public String getNo2() {
                return no2;
            }

            public String getO3() {
                return o3;
            }

            public String getPm10() {
                return pm10;
            }

            public String getPm25() {
                return pm25;
            }

            public String getPub_time() {
                return pub_time;
            }

            public String getQlty() {
                return qlty;
            }

            public String getSo2() {
                return so2;
            }
        }
    }
}

/*
 * Holds the hot-city answer as Gson builds it: a HeWeather6 list whose entries carry a status and
 * a basic list of cities, each with its cid and location. CitySearchActivity reads the status of
 * the first entry.
 */
package com.alvoria.weather.snowweather.model;

import java.util.List;

/**
 * The search host's "top" answer (hot cities), as Gson reads it.
 */
public class CityHot {
    private List<HeWeather6Bean> HeWeather6;

    public List<HeWeather6Bean> getHeWeather6() {
        return HeWeather6;
    }

    public static class HeWeather6Bean {
        private String status;
        private List<BasicBean> basic;

        public String getStatus() {
            return status;
        }

        public List<BasicBean> getBasic() {
            return basic;
        }

        public static class BasicBean {
            private String cid;
            private String location;

            public String getCid() {
                return cid;
            }

            public String getLocation() {
                return location;
            }
        }
    }
}

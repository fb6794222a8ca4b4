/*
 * Holds the city-search answer as Gson builds it, with the same HeWeather6, status and basic
 * layout as CityHot.
 */
package com.alvoria.weather.snowweather.model;

import java.util.List;

/**
 * The search host's "find" answer (matching cities), as Gson reads it.
 */
public class CitySearch {
    /**
     * A list, although the activity looks only at its first entry.
     */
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

        /**
         * One matching city. Besides CityHot's cid and location it carries parent_city, admin_area
         * and cnty, which a search row can show next to the location.
         */
        public static class BasicBean {
            private String cid;
            private String location;
            private String parent_city;
            private String admin_area;
            private String cnty;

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
        }
    }
}

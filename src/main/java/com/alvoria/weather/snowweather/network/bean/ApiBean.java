/*
 * Read-only tree for the update answer: data holds a list of version-code to stop-date entries and
 * a welcome object with a moment string. There are no setters or constructors, so any key missing
 * from the answer leaves its getter returning null, or 0 for version.
 */
package com.alvoria.weather.snowweather.network.bean;

import java.util.List;

/**
 * The update endpoint's answer: the stop date of each version code and the welcome moment.
 */
public class ApiBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<VersionMapBean> version_map;
        private WelcomeBean welcome;

        public List<VersionMapBean> getVersion_map() {
            return version_map;
        }

        public WelcomeBean getWelcome() {
            return welcome;
        }

        public static class VersionMapBean {
            private int version;
            /**
             * Kept as the raw string; any date parsing is up to the caller.
             */
            private String stop_date;

            public int getVersion() {
                return version;
            }

            public String getStop_date() {
                return stop_date;
            }
        }

        public static class WelcomeBean {
            private String moment;

            public String getMoment() {
                return moment;
            }
        }
    }
}

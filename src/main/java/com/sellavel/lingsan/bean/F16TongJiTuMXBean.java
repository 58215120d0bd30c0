/*
 * Wraps a detail reply as one InfoBean holding two independent lists: zdata rows of titled counts
 * and source rows of selectable teams. Neither list is tied to the other by index. Nothing here
 * assigns a field, so missing values read as null.
 */
package com.sellavel.lingsan.bean;

import java.util.List;

/**
 * Reply of Report_Detail: counts per period and the teams that can be picked.
 */
public class F16TongJiTuMXBean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private List<ZdataBean> zdata;
        private List<SourceBean> source;

        public List<ZdataBean> getZdata() {
            return zdata;
        }

        public List<SourceBean> getSource() {
            return source;
        }

        /**
         * Same two fields as the team rows of the team-list reply, but a distinct type.
         */
        public static class SourceBean {
            private String company_name;
            private String dis_id;

            public String getCompany_name() {
                return company_name;
            }

            public String getDis_id() {
                return dis_id;
            }
        }

        public static class ZdataBean {
            /**
             * Text; parse it before charting or summing.
             */
            private String count;
            private String tj_title;

            public String getCount() {
                return count;
            }

            public String getTj_title() {
                return tj_title;
            }
        }
    }
}

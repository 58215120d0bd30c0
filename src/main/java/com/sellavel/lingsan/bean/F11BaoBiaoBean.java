/*
 * Nests the report reply as info, which holds zdata, a list of ZdataBean entries.
 */
package com.sellavel.lingsan.bean;

import java.util.List;

/**
 * Reply of Report_Tongji for the salesperson home page: counts per day.
 */
public class F11BaoBiaoBean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private List<ZdataBean> zdata;

        public List<ZdataBean> getZdata() {
            return zdata;
        }

        /**
         * One entry: xingqi, time and count, all strings; count must be parsed before it can be
         * summed or charted.
         */
        public static class ZdataBean {
            private String xingqi;
            private String time;
            private String count;

            public String getXingqi() {
                return xingqi;
            }

            public String getTime() {
                return time;
            }

            public String getCount() {
                return count;
            }
        }
    }
}

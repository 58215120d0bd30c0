package com.sellavel.lingsan.bean;

import java.util.List;

/**
 * Reply of Report_index: the report entries.
 */
public class F16TongJiBean {
    /**
     * Wraps the report entries as a list of InfoBean rows, each pairing text with an index_id.
     */
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        /**
         * Shares its name with the outer field: the outer getInfo returns the list, while this one
         * returns a String.
         */
        private String info;
        private String index_id;

        public String getInfo() {
            return info;
        }

        public String getIndex_id() {
            return index_id;
        }
    }
}

/*
 * Models the team-list reply as InfoBean rows of company_name and dis_id, read only through
 * getters; missing values read as null.
 */
package com.sellavel.lingsan.bean;

import java.util.List;

/**
 * Reply of Report_getDistri: the teams of a report.
 */
public class F16TongYuanDuiBean {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String company_name;
        /**
         * The id is text; pass it on unchanged.
         */
        private String dis_id;

        public String getCompany_name() {
            return company_name;
        }

        public String getDis_id() {
            return dis_id;
        }
    }
}

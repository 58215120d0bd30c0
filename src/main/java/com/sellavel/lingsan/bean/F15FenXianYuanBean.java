package com.sellavel.lingsan.bean;

import java.util.List;

/**
 * Reply of Task_GetSaleperByDT: the salespeople a task can go to.
 */
public class F15FenXianYuanBean {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String user_name;
        private String id;

        public String getUser_name() {
            return user_name;
        }

        public String getId() {
            return id;
        }
    }
}

/*
 * Parsed reply with one InfoBean holding title, body, sender name and creation time, all stored as
 * strings with getters only.
 */
package com.sellavel.lingsan.bean;

/**
 * Reply of Distribution_MessageDetail: one message.
 */
public class MsgBeanDetail {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String title;
        private String msg;
        private String from_name;
        /**
         * The time comes as text; this class neither parses nor formats it.
         */
        private String create_at;

        public String getTitle() {
            return title;
        }

        public String getMsg() {
            return msg;
        }

        public String getFrom_name() {
            return from_name;
        }

        public String getCreate_at() {
            return create_at;
        }
    }
}

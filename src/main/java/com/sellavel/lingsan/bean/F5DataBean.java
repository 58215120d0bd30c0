/*
 * Parsed reply tree with one InfoBean of plain string fields: contact numbers and times, the
 * user's name, city, head image and a message count. Without setters, each value is what the reply
 * carried, or null where a key is absent.
 */
package com.sellavel.lingsan.bean;

/**
 * Reply of Ucenter_index: the user's header and the service phone numbers.
 */
public class F5DataBean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String kefudianhua;
        private String kefushijian;
        private String tousudianhua;
        private String tousushijian;
        private String username;
        private String city;
        private String head_img;
        /**
         * This stays a string, so a badge or comparison must parse it. A non-numeric or null value
         * fails at that point, not here.
         */
        private String message_count;

        public String getKefudianhua() {
            return kefudianhua;
        }

        public String getKefushijian() {
            return kefushijian;
        }

        public String getTousudianhua() {
            return tousudianhua;
        }

        public String getTousushijian() {
            return tousushijian;
        }

        public String getUsername() {
            return username;
        }

        public String getCity() {
            return city;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getMessage_count() {
            return message_count;
        }
    }
}

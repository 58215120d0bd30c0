/*
 * Parsed reply with one InfoBean of string fields: name, card, image, three place fields, a
 * message count and exam_access. Without setters, values stay as the reply gave them, or null
 * where a key is absent.
 */
package com.sellavel.lingsan.bean;

/**
 * Reply of Distribution_myIndex: the salesperson's header data.
 */
public class SettingBean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String user_name;
        private String card;
        private String person_img;
        private String province;
        private String city;
        private String district;
        private String message_count;
        /**
         * This access flag is kept as text, so any check on it is a string comparison.
         */
        private String exam_access;

        public String getUser_name() {
            return user_name;
        }

        public String getCard() {
            return card;
        }

        public String getPerson_img() {
            return person_img;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getMessage_count() {
            return message_count;
        }

        public String getExam_access() {
            return exam_access;
        }
    }
}

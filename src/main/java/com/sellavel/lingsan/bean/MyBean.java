/*
 * Holds a result string and one static nested InfoEntity of six String profile fields, each with a
 * plain setter and getter and no checks, so every value is null until set.
 */
package com.sellavel.lingsan.bean;

public class MyBean {

    private String result;
    /**
     * A single object, not a list; getInfo returns null until setInfo runs, so chained getters
     * need a guard.
     */
    private InfoEntity info;

    public void setResult(String result) {
        this.result = result;
    }

    public void setInfo(InfoEntity info) {
        this.info = info;
    }

    public String getResult() {
        return result;
    }

    public InfoEntity getInfo() {
        return info;
    }

    public static class InfoEntity {

        private String username;
        /**
         * Birth value stays text; computing an age or a date from it is left to the caller.
         */
        private String birth;
        /**
         * Stored as text, not an enum, so any value set is kept as given.
         */
        private String sex;
        private String city;
        private String signature;
        private String head_img;

        public void setUsername(String username) {
            this.username = username;
        }

        public void setBirth(String birth) {
            this.birth = birth;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public String getUsername() {
            return username;
        }

        public String getBirth() {
            return birth;
        }

        public String getSex() {
            return sex;
        }

        public String getCity() {
            return city;
        }

        public String getSignature() {
            return signature;
        }

        public String getHead_img() {
            return head_img;
        }
    }
}

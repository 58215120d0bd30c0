/*
 * Wraps a message reply as a list of InfoBean rows. Every reply field is read-only, while check
 * alone has a setter, so the screen can change its mark without touching the reply data.
 */
package com.sellavel.lingsan.bean;

import java.util.List;

/**
 * Reply of Distribution_systemMessage: system messages; check is the screen's own selection mark.
 */
public class F15MyMessageBean {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        /**
         * A primitive boolean, so it starts false on each row and never reads as null, even if the
         * reply never mentions it.
         */
        private boolean check;
        private String id;
        /**
         * The viewed flag is text, not a boolean, so compare it as a string.
         */
        private String islooked;
        private String create_at;
        private String msg;
        private String title;

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public String getId() {
            return id;
        }

        public String getIslooked() {
            return islooked;
        }

        public String getCreate_at() {
            return create_at;
        }

        public String getMsg() {
            return msg;
        }

        public String getTitle() {
            return title;
        }
    }
}

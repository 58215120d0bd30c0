package com.sellavel.lingsan.bean;

import java.util.List;

/**
 * Reply of Circle_getKeyword: the user's past search words.
 */
public class F2LishiSouSuoBean {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String keyword;

        public String getKeyword() {
            return keyword;
        }
    }
}

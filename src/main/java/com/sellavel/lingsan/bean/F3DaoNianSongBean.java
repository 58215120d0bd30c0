package com.sellavel.lingsan.bean;

import java.util.List;

/**
 * Reply of Memorialhall_IosMourn: the mourning texts after a gift.
 */
public class F3DaoNianSongBean {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String neirong;

        public String getNeirong() {
            return neirong;
        }
    }
}

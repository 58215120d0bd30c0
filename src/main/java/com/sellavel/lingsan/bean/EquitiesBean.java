/*
 * Wraps the reply's list of rights entries; each InfoEntity holds one content string.
 */
package com.sellavel.lingsan.bean;

import java.util.List;

/**
 * Reply of Ucenter/MemberRights: the member rights texts.
 */
public class EquitiesBean {
    private List<InfoEntity> info;

    public List<InfoEntity> getInfo() {
        return info;
    }

    public static class InfoEntity {
        private String content;

        public String getContent() {
            return content;
        }
    }
}

/*
 * Serializable holder, through BaseBean, of six string values with plain getters and setters and
 * no checks, so any value may be null or non-numeric text.
 */
package com.sellavel.lingsan.bean;

import com.sellavel.lingsan.base.BaseBean;

/**
 * Field names keep their snake_case spelling, so any mapping by field name has to use these exact
 * names.
 */
public class CompleteBean extends BaseBean {
    private String bi_time;// (string, optional): 陪祭时间 ,
    private String week_id;// (string, optional): 周陪陪祭id ,
    private String week;// (string, optional): 周陪祭赠送时间 ,
    private String month;// (string, optional): 月供赠送时间 ,
    /**
     * These totals are stored as text, so callers must parse them and handle null or malformed
     * values themselves.
     */
    private String num;// (string, optional): 所陪陪祭总分钟 ,
    private String all_time;// (string, optional): 所供陪陪祭总分钟

    public String getBi_time() {
        return bi_time;
    }

    public void setBi_time(String bi_time) {
        this.bi_time = bi_time;
    }

    public String getWeek_id() {
        return week_id;
    }

    public void setWeek_id(String week_id) {
        this.week_id = week_id;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getAll_time() {
        return all_time;
    }

    public void setAll_time(String all_time) {
        this.all_time = all_time;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}

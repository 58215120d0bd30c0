package com.sellavel.lingsan.bean;

/**
 * A tab title and whether it is selected (status 1).
 */
public class TitleBean {
    private String title;
    private int status;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

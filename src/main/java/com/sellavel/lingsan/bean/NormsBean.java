/*
 * One selectable option that is marked by writing status; name and sku_id have getters only.
 */
package com.sellavel.lingsan.bean;

import com.sellavel.lingsan.base.BaseBean;

/**
 * One option of an option group; status 1 means chosen.
 */
public class NormsBean extends BaseBean {
    private String name;
    /**
     * This is an int, so it defaults to 0 when nothing sets it.
     */
    private int status;
    private String sku_id;

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSku_id() {
        return sku_id;
    }
}

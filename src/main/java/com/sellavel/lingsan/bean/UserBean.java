/*
 * Values are set one by one through setters, and each getter returns what was stored, or null
 * until then.
 */
package com.sellavel.lingsan.bean;

import com.sellavel.lingsan.base.BaseBean;

/**
 * The logged-in customer.
 */
public class UserBean extends BaseBean {
    private String token;
    private String type;
    private String openid;
    private String userName;
    private String headUrl;
    /**
     * unionid has a getter but no setter, so it stays null unless something writes the field
     * directly, such as deserialization.
     */
    private String unionid;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getUnionid() {
        return unionid;
    }
}

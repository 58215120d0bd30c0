/*
 * Values are set through setters and read through getters; nothing is validated.
 */
package com.sellavel.lingsan.bean;

import com.sellavel.lingsan.base.BaseBean;

/**
 * The logged-in salesperson.
 */
public class UserBeanB extends BaseBean {
    private String tokenB;
    private String img;
    private String typeB;
    private String cardId;
    private String username;

    public String getTokenB() {
        return tokenB;
    }

    public void setTokenB(String tokenB) {
        this.tokenB = tokenB;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * typeB can be written but has no getter, so nothing in this class reads it back.
     */
    public void setTypeB(String typeB) {
        this.typeB = typeB;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    /**
     * This returns cardId, the same value as getCardId; there is no separate user id field.
     */
    public String getUserId() {
        return cardId;
    }

    /**
     * username has no setter, so it stays null unless something writes the field directly.
     */
    public String getUsername() {
        return username;
    }
}

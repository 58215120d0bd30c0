/*
 * Each getter returns what its setter last stored, or null if that setter was never called.
 * Nothing is checked or converted on the way in or out.
 */
package com.sellavel.lingsan.bean;

import com.sellavel.lingsan.base.BaseBean;

/**
 * The goods line shown on the order confirmation, built by the screen that opens it.
 */
public class OrderSureBean extends BaseBean {
    /**
     * Count and price are strings, so a total needs both parsed. A non-numeric value throws
     * NumberFormatException at that point, not when it is set.
     */
    private String goodsPurchaseNum;
    private String goodsPrice;
    private String goodsName;
    private String logImagePath;

    public String getGoodsPurchaseNum() {
        return goodsPurchaseNum;
    }

    public void setGoodsPurchaseNum(String goodsPurchaseNum) {
        this.goodsPurchaseNum = goodsPurchaseNum;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getLogImagePath() {
        return logImagePath;
    }

    public void setLogImagePath(String logImagePath) {
        this.logImagePath = logImagePath;
    }
}

package com.sellavel.lingsan.bean;

import com.sellavel.lingsan.base.BaseBean;

/**
 * One entry of a goods item's sku_attr map (Goods_getGoodsDetail): the sku that a combination of
 * chosen options gives. key is the map key ("-3-7-"), set by the caller.
 */
public class BathChooseBean extends BaseBean {
    private String key;
    private String sku_id;
    private String store;
    private String sku_info;
    private String img;
    private String price;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSku_id() {
        return sku_id;
    }

    public String getStore() {
        return store;
    }

    public String getSku_info() {
        return sku_info;
    }

    public String getImg() {
        return img;
    }

    public String getPrice() {
        return price;
    }
}

/*
 * Holds one goods item's fields as strings and lists, read back through getters. skuattr is the
 * only field with a setter, and that setter is how a caller supplies it.
 */
package com.sellavel.lingsan.bean;

import com.sellavel.lingsan.base.BaseBean;
import java.util.List;

/**
 * A goods item's details (info of Goods_getGoodsDetail), passed to ShopSkuActivity as "info1".
 * skuattr is filled by the caller from info.sku_attr.
 */
public class BathroomConditionBean extends BaseBean {
    private String logo_pic;
    /**
     * price, store and the count fields are strings, so any arithmetic on them needs parsing by
     * the caller.
     */
    private String price;
    private String goods_name;
    private String store;
    /**
     * Option groups of the item, each a ConditionBean holding a list of NormsBean options.
     */
    private List<ConditionBean> sku;
    /**
     * Sku entries, each with its key, sku_id, store, sku_info, price and img.
     */
    private List<BathChooseBean> skuattr;
    private String goods_id;
    private String collect_nums;
    private String sell_nums;
    private String collect_status;
    private String nickname;
    private String headimg;
    private String content;
    private String posttime;
    private List<String> banner;
    private List<String> detail;

    public String getLogo_pic() {
        return logo_pic;
    }

    public String getPrice() {
        return price;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getStore() {
        return store;
    }

    public List<ConditionBean> getSku() {
        return sku;
    }

    public List<BathChooseBean> getSkuattr() {
        return skuattr;
    }

    public void setSkuattr(List<BathChooseBean> skuattr) {
        this.skuattr = skuattr;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getCollect_nums() {
        return collect_nums;
    }

    public String getSell_nums() {
        return sell_nums;
    }

    public String getCollect_status() {
        return collect_status;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getContent() {
        return content;
    }

    public String getPosttime() {
        return posttime;
    }

    public List<String> getBanner() {
        return banner;
    }

    public List<String> getDetail() {
        return detail;
    }
}

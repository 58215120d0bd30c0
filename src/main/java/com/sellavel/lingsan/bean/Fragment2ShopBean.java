/*
 * Holds a result string and a list of product summaries, each a static nested InfoEntity whose six
 * String fields have plain getters and setters and no checks.
 */
package com.sellavel.lingsan.bean;

import java.util.List;

public class Fragment2ShopBean {

    private String result;
    /**
     * The list is stored and returned by reference and is null until setInfo runs, so callers
     * iterating it need a null check.
     */
    private List<InfoEntity> info;

    public void setResult(String result) {
        this.result = result;
    }

    public void setInfo(List<InfoEntity> info) {
        this.info = info;
    }

    public String getResult() {
        return result;
    }

    public List<InfoEntity> getInfo() {
        return info;
    }

    /**
     * Has the same field names as MoreShopBean.InfoEntity, yet the two are distinct types, so one
     * cannot be assigned to the other without copying each field.
     */
    public static class InfoEntity {

        private String id;
        private String goods_name;
        private String goods_des;
        private String logo_pic;
        private String price;
        private String sell_nums;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSell_nums() {
            return sell_nums;
        }

        public void setSell_nums(String sell_nums) {
            this.sell_nums = sell_nums;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public void setGoods_des(String goods_des) {
            this.goods_des = goods_des;
        }

        public void setLogo_pic(String logo_pic) {
            this.logo_pic = logo_pic;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_des() {
            return goods_des;
        }

        public String getLogo_pic() {
            return logo_pic;
        }

        public String getPrice() {
            return price;
        }
    }
}

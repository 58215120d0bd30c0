/*
 * A data holder with the same record shape as a goods detail: a result string and one InfoEntity
 * with the goods' text fields, but its nested part is a flat list of banner strings rather than
 * option groups. Both the outer class and InfoEntity extend BaseBean, so whatever BaseBean
 * supplies is inherited at both levels. Fields are only stored and returned; nothing is parsed,
 * validated or copied, and unset fields read back as null.
 */
package com.sellavel.lingsan.bean;

import com.sellavel.lingsan.base.BaseBean;

import java.util.List;

public class SacrificeBean extends BaseBean{

    private String result;

    /**
     * Null until setInfo is called, so callers reading goods fields must check it first to avoid a
     * NullPointerException.
     */
    private InfoEntity info;

    public void setResult(String result) {
        this.result = result;
    }

    public void setInfo(InfoEntity info) {
        this.info = info;
    }

    public String getResult() {
        return result;
    }

    public InfoEntity getInfo() {
        return info;
    }

    /**
     * Static nested, so it can be built on its own without an outer instance.
     */
    public static class InfoEntity extends BaseBean {
        private String collect_status;
        private String is_video;
        private String goods_des;
        /**
         * Held as text, so any price arithmetic needs an explicit parse that can fail on empty or
         * malformed values.
         */
        private String price;
        private String logo_pic;
        private String collect_nums;
        private String detail;
        private String store;
        /**
         * Text rather than a boolean; callers compare the string themselves, and no value is
         * rejected here.
         */
        private String is_sku;
        private String goods_name;
        private String sell_nums;
        private String goods_id;
        private String explain;
        private String param;
        /**
         * One string per entry, in the order given; setBanner keeps the list reference it is
         * passed, so later changes to that list show through getBanner.
         */
        private List<String> banner;

        public void setCollect_status(String collect_status) {
            this.collect_status = collect_status;
        }

        public void setIs_video(String is_video) {
            this.is_video = is_video;
        }

        public void setGoods_des(String goods_des) {
            this.goods_des = goods_des;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setLogo_pic(String logo_pic) {
            this.logo_pic = logo_pic;
        }

        public void setCollect_nums(String collect_nums) {
            this.collect_nums = collect_nums;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setStore(String store) {
            this.store = store;
        }

        public void setIs_sku(String is_sku) {
            this.is_sku = is_sku;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public void setSell_nums(String sell_nums) {
            this.sell_nums = sell_nums;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public void setExplain(String explain) {
            this.explain = explain;
        }

        public void setParam(String param) {
            this.param = param;
        }

        public void setBanner(List<String> banner) {
            this.banner = banner;
        }

        public String getCollect_status() {
            return collect_status;
        }

        public String getIs_video() {
            return is_video;
        }

        public String getGoods_des() {
            return goods_des;
        }

        public String getPrice() {
            return price;
        }

        public String getLogo_pic() {
            return logo_pic;
        }

        public String getCollect_nums() {
            return collect_nums;
        }

        public String getDetail() {
            return detail;
        }

        public String getStore() {
            return store;
        }

        public String getIs_sku() {
            return is_sku;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getSell_nums() {
            return sell_nums;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getExplain() {
            return explain;
        }

        public String getParam() {
            return param;
        }

        public List<String> getBanner() {
            return banner;
        }
    }
}

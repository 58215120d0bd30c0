/*
 * A plain data holder for a goods record: a top-level result string plus one InfoEntity, which
 * carries the goods' text fields and a list of SkuEntity groups, each holding a list of DataEntity
 * entries. Every value, including counts and prices, is stored as a String, so callers parse
 * numbers themselves. The classes only store and return what they are given. Nothing is validated,
 * copied or defaulted, so unset fields read back as null.
 */
package com.sellavel.lingsan.bean;

import java.util.List;

public class ReMaiBean {

    /**
     * Returned exactly as set; no status value is checked here.
     */
    private String result;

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
     * Static nested, so it can be created without a ReMaiBean instance; its setters and getters
     * are plain field access with no side effects.
     */
    public static class InfoEntity {
        private String collect_status;
        /**
         * Text rather than a boolean, so checks must compare strings; a null or unexpected value
         * is not rejected here.
         */
        private String is_video;
        private String goods_des;
        /**
         * Kept as text rather than a number, so arithmetic needs an explicit parse, and that parse
         * may fail on empty or malformed input.
         */
        private String price;
        private String logo_pic;
        private String collect_nums;
        private String detail;
        private String store;
        private String is_sku;
        private String goods_name;
        private String sell_nums;
        private String goods_id;
        private String explain;
        private String param;

        /**
         * Stored by reference: setSku keeps the caller's list, so later changes to that list show
         * through getSku, and getSku returns null until a list is set.
         */
        private List<SkuEntity> sku;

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

        public void setSku(List<SkuEntity> sku) {
            this.sku = sku;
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

        public List<SkuEntity> getSku() {
            return sku;
        }

        /**
         * Pairs one skuName with an ordered list of DataEntity entries; the list is stored and
         * returned by reference.
         */
        public static class SkuEntity {
            private String skuName;

            private List<DataEntity> data;

            public void setSkuName(String skuName) {
                this.skuName = skuName;
            }

            public void setData(List<DataEntity> data) {
                this.data = data;
            }

            public String getSkuName() {
                return skuName;
            }

            public List<DataEntity> getData() {
                return data;
            }

            /**
             * Leaf of the tree, three strings with no nested objects; a full path to one is
             * ReMaiBean, then info, then sku[i], then data[j], and any step may be null.
             */
            public static class DataEntity {
                private String img;
                private String name;
                private String sku_id;

                public void setImg(String img) {
                    this.img = img;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setSku_id(String sku_id) {
                    this.sku_id = sku_id;
                }

                public String getImg() {
                    return img;
                }

                public String getName() {
                    return name;
                }

                public String getSku_id() {
                    return sku_id;
                }
            }
        }
    }
}

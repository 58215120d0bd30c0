/*
 * Models the pre-order reply as a list of InfoBean goods rows, read only through getters; missing
 * values read as null.
 */
package com.sellavel.lingsan.bean;

import java.util.List;

/**
 * Reply of Goods_PreMakeOrder: the goods to be ordered.
 */
public class F2ShoppingBean {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String logo_pic;
        private String goods_name;
        /**
         * Text; parse it before totalling.
         */
        private String price;
        private String inner;
        /**
         * The sku description, separate from sku_id; display uses the text, while ordering needs
         * the id.
         */
        private String sku;
        /**
         * Both goodsid and sku_id are kept, so an order line can name the goods and its exact sku.
         */
        private String goodsid;
        private String sku_id;

        public String getLogo_pic() {
            return logo_pic;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getPrice() {
            return price;
        }

        public String getInner() {
            return inner;
        }

        public String getSku() {
            return sku;
        }

        public String getGoodsid() {
            return goodsid;
        }

        public String getSku_id() {
            return sku_id;
        }
    }
}

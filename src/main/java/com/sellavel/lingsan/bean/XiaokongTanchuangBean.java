/*
 * Parsed reply with one InfoBean of six string fields: goods and sku names, price, customer name,
 * phone and sign time. Without setters, each value is as the reply gave it, or null.
 */
package com.sellavel.lingsan.bean;

/**
 * Reply of Distribution_get_dealInfo: the deal of one plot.
 */
public class XiaokongTanchuangBean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String goods_name;
        private String sku_name;
        /**
         * Price and time are text; nothing here formats or parses them.
         */
        private String price;
        private String customer_name;
        private String telephone;
        private String sign_time;

        public String getGoods_name() {
            return goods_name;
        }

        public String getSku_name() {
            return sku_name;
        }

        public String getPrice() {
            return price;
        }

        public String getCustomer_name() {
            return customer_name;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getSign_time() {
            return sign_time;
        }
    }
}

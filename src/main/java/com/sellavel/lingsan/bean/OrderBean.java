/*
 * Parsed reply: a flat list of orders, each a single goods line with prices, count, order number
 * and time, plus customer and contact fields. Unlike the user-side order beans, it has no nested
 * goods list. All values are strings with getters only.
 */
package com.sellavel.lingsan.bean;

import java.util.List;

/**
 * Reply of Distribution_OrderList: the salesperson's orders.
 */
public class OrderBean {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String order_id;
        /**
         * pay_price and total_price are separate strings and nothing here relates them, so a
         * screen showing both must parse each one.
         */
        private String pay_price;
        private String telephone;
        private String goods_pic;
        private String goods_name;
        private String total_price;
        private String goods_nums;
        private String order_no;
        private String order_time;
        /**
         * customer_name and xingming are filled independently by the reply, so one may be null
         * while the other is set.
         */
        private String customer_name;
        private String xingming;
        private String bianhao;

        public String getOrder_id() {
            return order_id;
        }

        public String getPay_price() {
            return pay_price;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getGoods_pic() {
            return goods_pic;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getTotal_price() {
            return total_price;
        }

        public String getGoods_nums() {
            return goods_nums;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getOrder_time() {
            return order_time;
        }

        public String getCustomer_name() {
            return customer_name;
        }

        public String getXingming() {
            return xingming;
        }

        public String getBianhao() {
            return bianhao;
        }
    }
}

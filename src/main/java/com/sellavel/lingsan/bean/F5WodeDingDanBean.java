/*
 * Parsed reply: a list of orders, each with status, time, numbers, several fee fields and a nested
 * list of goods lines. Every value is a string, including fees and counts, and there are no
 * setters. Display code reads values as given and must parse them for any sum or comparison.
 */
package com.sellavel.lingsan.bean;

import java.util.List;

/**
 * Reply of Order_myOrderList: the user's plot orders.
 */
public class F5WodeDingDanBean {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String order_status;
        private String order_time;
        private String order_no;
        private String shop_num;
        /**
         * total_fee is carried apart from maintain_fee, certificate_fee and dingjin_fee. Nothing
         * here adds these up, so a screen shows whichever the reply provides.
         */
        private String total_fee;
        private String is_real;
        private String order_id;
        private String maintain_fee;
        private String certificate_fee;
        private String dingjin_fee;
        private String shopping_name;
        /**
         * This is a second order-number field beside order_no. The two are filled independently,
         * so either may be null when the reply omits it.
         */
        private String order_no1;
        private List<DataBean> data;

        public String getOrder_status() {
            return order_status;
        }

        public String getOrder_time() {
            return order_time;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getShop_num() {
            return shop_num;
        }

        public String getTotal_fee() {
            return total_fee;
        }

        public String getIs_real() {
            return is_real;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getMaintain_fee() {
            return maintain_fee;
        }

        public String getCertificate_fee() {
            return certificate_fee;
        }

        public String getDingjin_fee() {
            return dingjin_fee;
        }

        public String getShopping_name() {
            return shopping_name;
        }

        public String getOrder_no1() {
            return order_no1;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One goods line of an order, with price and count as strings. It has the same shape as
         * the goods lines of the other order beans but is a separate type.
         */
        public static class DataBean {
            private String goods_pic;
            private String goods_name;
            private String goods_price;
            private String goods_nums;

            public String getGoods_pic() {
                return goods_pic;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getGoods_nums() {
                return goods_nums;
            }
        }
    }
}

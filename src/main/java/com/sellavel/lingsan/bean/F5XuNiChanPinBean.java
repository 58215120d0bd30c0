/*
 * Parsed reply: a list of orders, each with time, numbers, fees, status and a nested list of goods
 * lines. It mirrors the plot-order bean but has express_fee in place of that bean's other fee
 * fields. All values are strings with getters only.
 */
package com.sellavel.lingsan.bean;

import java.util.List;

/**
 * Reply of Order_FakeOrderList (order_class 2): virtual goods orders.
 */
public class F5XuNiChanPinBean {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String order_time;
        private String order_no;
        private String shop_num;
        private String total_fee;
        private String order_status;
        private String is_real;
        /**
         * This fee is text like the others, so parse it before adding it to total_fee.
         */
        private String express_fee;
        /**
         * This stays null if the reply omits the list, and iterating it without a check then
         * throws NullPointerException.
         */
        private List<DataBean> data;
        private String order_id;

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

        public String getOrder_status() {
            return order_status;
        }

        public String getIs_real() {
            return is_real;
        }

        public String getExpress_fee() {
            return express_fee;
        }

        public List<DataBean> getData() {
            return data;
        }

        public String getOrder_id() {
            return order_id;
        }

        /**
         * It has the same four fields as the goods lines in the other order beans, but it is its
         * own class, so each reply parses on its own.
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

/*
 * Parsed reply: a list of orders with time, number, status, a flag, one total and a nested list of
 * goods lines, with no per-order count or extra fees. Values are strings with getters only.
 */
package com.sellavel.lingsan.bean;

import java.util.List;

/**
 * Reply of Order_ZhuanyeOrderList: professional service orders.
 */
public class F5ZhuanYeBean {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String order_time;
        private String order_no;
        private String order_status;
        /**
         * This flag is kept as text and is not converted to boolean here, so compare it as a
         * string.
         */
        private String is_real;
        private String total_fee;
        /**
         * This is null when the reply leaves it out, so adapters should check it before taking its
         * size.
         */
        private List<DataBean> data;
        private String order_id;

        public String getOrder_time() {
            return order_time;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getOrder_status() {
            return order_status;
        }

        public String getIs_real() {
            return is_real;
        }

        public String getTotal_fee() {
            return total_fee;
        }

        public List<DataBean> getData() {
            return data;
        }

        public String getOrder_id() {
            return order_id;
        }

        /**
         * Each goods line keeps price and count apart, so a line total needs both parsed.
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

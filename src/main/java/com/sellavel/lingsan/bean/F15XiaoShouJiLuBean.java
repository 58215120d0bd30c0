/*
 * Holds sales records as a two-level list: each InfoBean is a time group with its own list of
 * DataBean rows. A caller walks the outer list for headers and each inner list for rows. Nothing
 * here assigns a field, so missing values read as null.
 */
package com.sellavel.lingsan.bean;

import java.util.List;

/**
 * Reply of Task_NewOrderLog: sales records grouped by time.
 */
public class F15XiaoShouJiLuBean {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String time;
        /**
         * May be null rather than empty for a group with no rows.
         */
        private List<DataBean> data;

        public String getTime() {
            return time;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String customer_name;
            private String order_time;
            private String goods_name;
            /**
             * Quantity and price are text; parse each before computing totals, and expect null
             * when missing.
             */
            private String goods_nums;
            private String goods_price;
            private String goods_pic;

            public String getCustomer_name() {
                return customer_name;
            }

            public String getOrder_time() {
                return order_time;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_nums() {
                return goods_nums;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getGoods_pic() {
                return goods_pic;
            }
        }
    }
}

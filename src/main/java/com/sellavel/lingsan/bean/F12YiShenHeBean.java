/*
 * Models the reviewed-contract reply as a list of InfoBean rows, one per contract, read only
 * through getters. No field is assigned here and there are no setters, so every value comes from
 * whatever fills the object, and a missing field reads as null. The row shape matches the
 * unreviewed reply field for field, but the two InfoBean types are distinct, so a list of one
 * cannot be passed where the other is expected.
 */
package com.sellavel.lingsan.bean;

import java.util.List;

/**
 * Reply of Distribution_ContractList (status 2): reviewed contracts.
 */
public class F12YiShenHeBean {
    /**
     * Null, not empty, when the reply had no info.
     */
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String pay_type;
        private String order_no;
        private String xingming;
        private String bianhao;
        private String telephone;
        private String goods_pic;
        private String goods_name;
        /**
         * Both price and quantity are text and need parsing before any arithmetic.
         */
        private String goods_price;
        private String goods_nums;
        private String contract_no;
        private String order_time;
        private String customer_name;

        public String getPay_type() {
            return pay_type;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getXingming() {
            return xingming;
        }

        public String getBianhao() {
            return bianhao;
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

        public String getGoods_price() {
            return goods_price;
        }

        public String getGoods_nums() {
            return goods_nums;
        }

        public String getContract_no() {
            return contract_no;
        }

        public String getOrder_time() {
            return order_time;
        }

        public String getCustomer_name() {
            return customer_name;
        }
    }
}

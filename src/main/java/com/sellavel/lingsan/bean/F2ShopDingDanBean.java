/*
 * Wraps a just-made order as one InfoBean whose fields are all text and read-only. The inner
 * InfoBean extends BaseBean while the outer class does not, so anything that takes a BaseBean can
 * take the inner object but not the whole reply.
 */
package com.sellavel.lingsan.bean;

import com.sellavel.lingsan.base.BaseBean;

/**
 * Reply of Goods_MakeOrder: the order just made, passed on to F2XuanZhePayActivity.
 */
public class F2ShopDingDanBean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    /**
     * Extends BaseBean, so the order details are also a BaseBean.
     */
    public static class InfoBean extends BaseBean {
        private String order_no;
        /**
         * The total and each fee below are text; any arithmetic on them needs parsing first, and a
         * null fee would make a standard Java number parse throw.
         */
        private String total_fee;
        private String shopping_name;
        private String maintain_fee;
        private String certificate_fee;
        private String dingjin_fee;

        public String getOrder_no() {
            return order_no;
        }

        public String getTotal_fee() {
            return total_fee;
        }

        public String getShopping_name() {
            return shopping_name;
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
    }
}

/*
 * Holds the coupon list of one reply as InfoBean entries, read only through getters.
 */
package com.sellavel.lingsan.bean;

import java.util.List;

/**
 * Reply of Ucenter_myCoupon: the user's coupons.
 */
public class CouponBean {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    /**
     * One coupon. money, condition and over_time are kept as strings, so any comparison or sum
     * must parse them first; condition_text is a separate field next to condition.
     */
    public static class InfoBean {
        private String condition;
        private String over_time;
        private String status;
        private String money;
        private String id;
        private String coupon_no;
        private String condition_text;

        public String getCondition() {
            return condition;
        }

        public String getOver_time() {
            return over_time;
        }

        public String getStatus() {
            return status;
        }

        public String getMoney() {
            return money;
        }

        public String getId() {
            return id;
        }

        public String getCoupon_no() {
            return coupon_no;
        }

        public String getCondition_text() {
            return condition_text;
        }
    }
}

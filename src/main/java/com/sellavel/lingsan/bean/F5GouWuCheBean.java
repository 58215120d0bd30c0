/*
 * Parsed reply listing cart lines, each with ids, name, price, quantity and image as strings. The
 * reply fills all of them, and status is the one field with a setter, so it is the only value
 * meant to change after parsing.
 */
package com.sellavel.lingsan.bean;

import java.util.List;

/**
 * Reply of Ucenter_myCart: the cart; status is the screen's own selection mark.
 */
public class F5GouWuCheBean {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String collect_id;
        private String goods_id;
        private String goods_name;
        private String price;
        private String num;
        private String logo_pic;
        /**
         * This is an int, so a line whose reply has no status starts at 0 until setStatus changes
         * it.
         */
        private int status;

        public String getCollect_id() {
            return collect_id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getPrice() {
            return price;
        }

        public String getNum() {
            return num;
        }

        public String getLogo_pic() {
            return logo_pic;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}

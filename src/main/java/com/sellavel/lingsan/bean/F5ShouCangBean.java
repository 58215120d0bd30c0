/*
 * Parsed reply: a list of collected goods, each with price, name, image, goods id and its own id,
 * all stored as strings with getters only.
 */
package com.sellavel.lingsan.bean;

import java.util.List;

/**
 * Reply of Ucenter_myCollecttion: the user's collected goods.
 */
public class F5ShouCangBean {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String price;
        private String goods_name;
        private String logo_pic;
        private String goods_id;
        /**
         * This is a second id beside goods_id; the two are stored separately and either may be
         * null.
         */
        private String id;

        public String getPrice() {
            return price;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getLogo_pic() {
            return logo_pic;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getId() {
            return id;
        }
    }
}

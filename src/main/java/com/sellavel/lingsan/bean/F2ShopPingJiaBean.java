/*
 * Holds a comment reply as one InfoBean with a PingjiaBean list. Nothing here assigns a field, so
 * missing values read as null.
 */
package com.sellavel.lingsan.bean;

import java.util.List;

/**
 * Reply of Goods_GoodsCommemt: a goods item's comments.
 */
public class F2ShopPingJiaBean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private List<PingjiaBean> pingjia;

        public List<PingjiaBean> getPingjia() {
            return pingjia;
        }

        public static class PingjiaBean {
            private String headimg;
            private String nickname;
            private String content;
            /**
             * The post time is text; parse it before sorting.
             */
            private String posttime;
            /**
             * Image addresses as a list of strings; it may be null rather than empty for a comment
             * with no pictures, so guard before reading its size.
             */
            private List<String> imgs;

            public String getHeadimg() {
                return headimg;
            }

            public String getNickname() {
                return nickname;
            }

            public String getContent() {
                return content;
            }

            public String getPosttime() {
                return posttime;
            }

            public List<String> getImgs() {
                return imgs;
            }
        }
    }
}

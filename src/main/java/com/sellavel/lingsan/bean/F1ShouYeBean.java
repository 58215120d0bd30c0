/*
 * Holds the home reply as one InfoBean with two independent lists, LunboBean pictures and
 * YuyueBean appointments. Nothing here assigns a field, so either list reads as null, not empty,
 * when missing from the input.
 */
package com.sellavel.lingsan.bean;

import java.util.List;

/**
 * Reply of Index_index: home banner pictures and recent appointments.
 */
public class F1ShouYeBean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        /**
         * Each entry holds only a picture address.
         */
        private List<LunboBean> lunbo;
        private List<YuyueBean> yuyue;

        public List<LunboBean> getLunbo() {
            return lunbo;
        }

        public List<YuyueBean> getYuyue() {
            return yuyue;
        }

        public static class YuyueBean {
            private String type;
            /**
             * Type and status are text, so compare them as strings.
             */
            private String order_status;
            /**
             * The creation time is text; parse it before sorting or comparing.
             */
            private String create_at;
            private String name;
            private String head_img;

            public String getType() {
                return type;
            }

            public String getOrder_status() {
                return order_status;
            }

            public String getCreate_at() {
                return create_at;
            }

            public String getName() {
                return name;
            }

            public String getHead_img() {
                return head_img;
            }
        }

        public static class LunboBean {
            private String pic;

            public String getPic() {
                return pic;
            }
        }
    }
}

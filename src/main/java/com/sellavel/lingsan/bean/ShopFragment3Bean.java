/*
 * Parsed reply whose InfoBean holds two independent lists. One holds zhanting entries with name,
 * picture and id; the other holds sacrifice goods with image, sales count, name, price and id. All
 * values are strings with getters only, and a list the reply omits stays null.
 */
package com.sellavel.lingsan.bean;

import java.util.List;

/**
 * Reply of Circle_index: the halls and the sacrifice goods.
 */
public class ShopFragment3Bean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private List<ZhantingBean> zhanting;
        private List<SacrificeBean> sacrifice;

        public List<ZhantingBean> getZhanting() {
            return zhanting;
        }

        public List<SacrificeBean> getSacrifice() {
            return sacrifice;
        }

        public static class SacrificeBean {
            private String logo_pic;
            /**
             * Sales count and price are text, so sorting by them needs parsing; string order puts
             * "10" before "9".
             */
            private String sell_nums;
            private String goods_name;
            private String price;
            /**
             * The goods id stays text; no numeric conversion happens here.
             */
            private String id;

            public String getLogo_pic() {
                return logo_pic;
            }

            public String getSell_nums() {
                return sell_nums;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getPrice() {
                return price;
            }

            public String getId() {
                return id;
            }
        }

        public static class ZhantingBean {
            private String classname;
            private String pic;
            private String id;

            public String getClassname() {
                return classname;
            }

            public String getPic() {
                return pic;
            }

            public String getId() {
                return id;
            }
        }
    }
}

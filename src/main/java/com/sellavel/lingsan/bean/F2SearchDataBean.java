/*
 * Holds keyword search results as nested lists: InfoBean holds GoodsBean plots, and each holds
 * GoodsSkuInfoBean entries. Every field is read-only except the sku's isitem mark, which the
 * screen can rewrite. The nesting and fields match the plot list reply field for field, yet the
 * types are distinct, so one adapter cannot take both without conversion.
 */
package com.sellavel.lingsan.bean;

import java.util.List;

/**
 * Reply of circle_goodslist searched by keyword: plots and their skus.
 */
public class F2SearchDataBean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        /**
         * Null, not empty, when nothing matched.
         */
        private List<GoodsBean> goods;

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public static class GoodsBean {
            private String logo_pic;
            private String goods_name;
            private String outline;
            private String inner;
            /**
             * May be null for a plot that has no skus; check before iterating.
             */
            private List<GoodsSkuInfoBean> goods_sku_info;
            /**
             * The plot id is text.
             */
            private String id;

            public String getLogo_pic() {
                return logo_pic;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getOutline() {
                return outline;
            }

            public String getInner() {
                return inner;
            }

            public List<GoodsSkuInfoBean> getGoods_sku_info() {
                return goods_sku_info;
            }

            public String getId() {
                return id;
            }

            public static class GoodsSkuInfoBean {
                private String name;
                private String title;
                /**
                 * The only writable field in the tree; it holds whatever text the reply or the
                 * setter last gave it.
                 */
                private String isitem;
                /**
                 * Stock and price are text; parse them before comparing or summing, and expect
                 * null when absent.
                 */
                private String store;
                private String sku_id;
                private String price;

                public String getName() {
                    return name;
                }

                public String getTitle() {
                    return title;
                }

                public String getIsitem() {
                    return isitem;
                }

                public String getStore() {
                    return store;
                }

                public String getSku_id() {
                    return sku_id;
                }

                public String getPrice() {
                    return price;
                }

                /**
                 * The position is not used: each sku keeps only its own mark.
                 */
                public void setIsitem(int position, String isitem) {
                    // Because only this sku changes, marking one sku and clearing the rest means
                    // looping over the plot's goods_sku_info list; for example, choosing the
                    // second of three skus takes three calls, one per sku.
                    this.isitem = isitem;
                }
            }
        }
    }
}

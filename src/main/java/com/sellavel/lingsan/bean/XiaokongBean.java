/*
 * Parsed reply as a tree: the root's InfoBean holds a zhanting string, neikong_access and a list
 * of goods. Each goods entry holds a name, odd_even and its own list of sku entries with store,
 * sku_attr and sku_id. All values are strings with getters only.
 */
package com.sellavel.lingsan.bean;

import java.util.List;

/**
 * Reply of Distribution_InternalControl: a hall's plots and their sale state.
 */
public class XiaokongBean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private List<GoodslistBean> goodslist;
        private String zhanting;
        private String neikong_access;

        public List<GoodslistBean> getGoodslist() {
            return goodslist;
        }

        public String getZhanting() {
            return zhanting;
        }

        public String getNeikong_access() {
            return neikong_access;
        }

        public static class GoodslistBean {
            private String goods_name;
            private String odd_even;
            /**
             * This is null if the reply omits it, so loops over a goods entry's skus need a null
             * check.
             */
            private List<SkuListBean> sku_list;

            public String getGoods_name() {
                return goods_name;
            }

            public String getOdd_even() {
                return odd_even;
            }

            public List<SkuListBean> getSku_list() {
                return sku_list;
            }

            public static class SkuListBean {
                /**
                 * store is text, so any check on it is a string comparison or needs parsing first.
                 */
                private String store;
                private String sku_attr;
                private String sku_id;

                public String getStore() {
                    return store;
                }

                public String getSku_attr() {
                    return sku_attr;
                }

                public String getSku_id() {
                    return sku_id;
                }
            }
        }
    }
}

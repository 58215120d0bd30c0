/*
 * Wraps the news reply as one InfoBean holding a BannerBean list and a NewsBean list, independent
 * of each other. Nothing here assigns a field, so a missing list reads as null, not empty.
 */
package com.sellavel.lingsan.bean;

import java.util.List;

/**
 * Reply of Circle_News: banner and news list.
 */
public class F2QuanZiZiXunBean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private List<BannerBean> banner;
        private List<NewsBean> news;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public List<NewsBean> getNews() {
            return news;
        }

        public static class NewsBean {
            private String title;
            private String thumb;
            /**
             * The news id is text; pass it unchanged when opening an item.
             */
            private String new_id;

            public String getTitle() {
                return title;
            }

            public String getThumb() {
                return thumb;
            }

            public String getNew_id() {
                return new_id;
            }
        }

        public static class BannerBean {
            /**
             * Each banner holds only a picture address.
             */
            private String pic_a;

            public String getPic_a() {
                return pic_a;
            }
        }
    }
}

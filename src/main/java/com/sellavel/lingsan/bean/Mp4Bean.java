/*
 * Parsed reply: a list of items with title, time, a media address and is_video, all stored as
 * strings with getters only.
 */
package com.sellavel.lingsan.bean;

import java.util.List;

/**
 * Reply of Distribution_trainVideo: training documents and videos.
 */
public class Mp4Bean {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String title;
        private String add_time;
        private String video;
        /**
         * is_video is a string flag, not a boolean, so any test on it is a text comparison.
         */
        private String is_video;

        public String getTitle() {
            return title;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getVideo() {
            return video;
        }

        public String getIs_video() {
            return is_video;
        }
    }
}

/*
 * Holds the parsed gift list as a nested tree: the root wraps one InfoBean, and that InfoBean
 * wraps the list of entries. The fields have no setters, so Gson fills them by reflection and they
 * are only read after that.
 */
package com.sellavel.lingsan.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Reply of Memorialhall_ViewMore: all mourning gifts of a memorial.
 */
public class F3MournproBean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private List<MournproBean> mournpro;

        public List<MournproBean> getMournpro() {
            return mournpro;
        }

        public static class MournproBean {
            /**
             * Gson maps the snake_case key to this camelCase field. Renaming the annotation value
             * breaks the mapping; renaming the field does not.
             */
            @SerializedName("person_img")
            private String personImg;
            @SerializedName("goods_pic")
            private String goodsPic;
            private String username;
            private String msg;
            @SerializedName("add_time")
            private String addTime;

            public String getPersonImg() {
                return personImg;
            }

            public String getGoodsPic() {
                return goodsPic;
            }

            public String getUsername() {
                return username;
            }

            public String getMsg() {
                return msg;
            }

            public String getAddTime() {
                return addTime;
            }
        }
    }
}

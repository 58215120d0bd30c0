/*
 * Holds the professional-service reply as nested lists: InfoBean holds ZhuanyeBean services, and
 * each holds DataBean options. Most fields are read-only, but istijiao on a service and isitem on
 * an option have setters, so the screen marks choices on the same objects it reads. Because marks
 * live on these objects, a fresh reply resets all of them to the values sent.
 */
package com.sellavel.lingsan.bean;

import java.util.List;

/**
 * Reply of Index_ZhuanyeDetail: professional services, their options and the user's picks
 * (istijiao and isitem are also set by the screen).
 */
public class F1ZhuanYeFenLeiBean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private List<ZhuanyeBean> zhuanye;

        public List<ZhuanyeBean> getZhuanye() {
            return zhuanye;
        }

        public static class ZhuanyeBean {
            private String pic;
            private String classname;
            private List<DataBean> data;
            /**
             * Writable mark on the service; it reads null until the reply or a setter gives it a
             * value.
             */
            private String istijiao;
            /**
             * Read-only id alongside the writable mark; it never changes after filling.
             */
            private String items_id;

            public String getPic() {
                return pic;
            }

            public String getClassname() {
                return classname;
            }

            public List<DataBean> getData() {
                return data;
            }

            public String getIstijiao() {
                return istijiao;
            }

            public void setIstijiao(String istijiao) {
                this.istijiao = istijiao;
            }

            public String getItems_id() {
                return items_id;
            }

            public static class DataBean {
                private String classname;
                /**
                 * Writable per-option mark; setting one option leaves its siblings untouched, so
                 * clearing others means walking the data list.
                 */
                private String isitem;
                /**
                 * Read-only id for the option.
                 */
                private String guige_id;

                public String getClassname() {
                    return classname;
                }

                public String getIsitem() {
                    return isitem;
                }

                public void setIsitem(String isitem) {
                    this.isitem = isitem;
                }

                public String getGuige_id() {
                    return guige_id;
                }
            }
        }
    }
}

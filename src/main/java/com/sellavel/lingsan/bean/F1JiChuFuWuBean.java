/*
 * Holds the basic-service reply as three nested levels: InfoBean holds JichuBean categories, and
 * each category holds ChildBean sub-items. A caller walks categories, then each category's child
 * list. Nothing here assigns a field, so missing values read as null.
 */
package com.sellavel.lingsan.bean;

import java.util.List;

/**
 * Reply of Index_JichuDetail: basic services and their sub-items.
 */
public class F1JiChuFuWuBean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private List<JichuBean> jichu;

        public List<JichuBean> getJichu() {
            return jichu;
        }

        public static class JichuBean {
            private String pic;
            private String classname;
            /**
             * May be null rather than empty for a category without sub-items.
             */
            private List<ChildBean> child;

            public String getPic() {
                return pic;
            }

            public String getClassname() {
                return classname;
            }

            public List<ChildBean> getChild() {
                return child;
            }

            /**
             * Carries only a name, with no id or picture.
             */
            public static class ChildBean {
                private String classname;

                public String getClassname() {
                    return classname;
                }
            }
        }
    }
}

/*
 * Parsed reply as a tree: the root's InfoBean holds a list of team members and one ShangjiBean.
 * Each team member holds a list of children, which gives two levels. Members and children share
 * contact fields, and ShangjiBean adds a count. Everything is a string with getters only, and any
 * list or object the reply omits stays null.
 */
package com.sellavel.lingsan.bean;

import java.util.List;

/**
 * Reply of Distribution_mycJTeam: the team in levels and the superior.
 */
public class TuanDuiFenJiBean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private List<TeamBean> team;
        /**
         * This is a single object, not a list, so it stays null when the reply has no such key.
         */
        private ShangjiBean shangji;

        public List<TeamBean> getTeam() {
            return team;
        }

        public ShangjiBean getShangji() {
            return shangji;
        }

        public static class ShangjiBean {
            private String person_img;
            private String telephone;
            private String user_name;
            /**
             * The count is text, so parse it before doing arithmetic with it.
             */
            private String count;
            /**
             * rongyun_id appears on all three entry types. Each type reads it through its own
             * getter, since the types share no parent.
             */
            private String rongyun_id;

            public String getPerson_img() {
                return person_img;
            }

            public String getTelephone() {
                return telephone;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getCount() {
                return count;
            }

            public String getRongyun_id() {
                return rongyun_id;
            }
        }

        public static class TeamBean {
            private String telephone;
            private String person_img;
            private String user_name;
            private String rongyun_id;
            /**
             * This is the second level. ChildBean has no list of its own, so the tree stops here.
             */
            private List<ChildBean> child;

            public String getTelephone() {
                return telephone;
            }

            public String getPerson_img() {
                return person_img;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getRongyun_id() {
                return rongyun_id;
            }

            public List<ChildBean> getChild() {
                return child;
            }

            public static class ChildBean {
                private String telephone;
                private String person_img;
                private String user_name;
                private String rongyun_id;

                public String getTelephone() {
                    return telephone;
                }

                public String getPerson_img() {
                    return person_img;
                }

                public String getUser_name() {
                    return user_name;
                }

                public String getRongyun_id() {
                    return rongyun_id;
                }
            }
        }
    }
}

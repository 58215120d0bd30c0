/*
 * Wraps a team reply as one InfoBean holding a list of TeamBean members and one ShangjiBean. The
 * two inner types share the telephone, person_img, user_name and rongyun_id fields but stay
 * separate classes, so a shared row builder cannot take both as one type. Nothing here assigns a
 * field, so any value missing from the input reads as null.
 */
package com.sellavel.lingsan.bean;

import java.util.List;

/**
 * Reply of Distribution_myTeam: the team members and the superior.
 */
public class F15MyTuanduiBean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        /**
         * Null, not empty, when there are no members; check before iterating.
         */
        private List<TeamBean> team;
        /**
         * A single object rather than a list, and null when the reply has none.
         */
        private ShangjiBean shangji;

        public List<TeamBean> getTeam() {
            return team;
        }

        public ShangjiBean getShangji() {
            return shangji;
        }

        public static class ShangjiBean {
            private String rongyun_id;
            private String user_name;
            private String person_img;
            /**
             * Only the superior has count; TeamBean rows lack it. Kept as text.
             */
            private String count;
            private String telephone;

            public String getRongyun_id() {
                return rongyun_id;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getPerson_img() {
                return person_img;
            }

            public String getCount() {
                return count;
            }

            public String getTelephone() {
                return telephone;
            }
        }

        /**
         * One member row; every field is read-only.
         */
        public static class TeamBean {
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

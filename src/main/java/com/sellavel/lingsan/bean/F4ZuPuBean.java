/*
 * Parsed reply tree: the root's InfoBean holds two lists, the user's own entries and the other
 * entries, each with id, name and nums as strings. Without setters, values stay as parsed, and a
 * list or field the reply omits stays null.
 */
package com.sellavel.lingsan.bean;

import java.util.List;

/**
 * Reply of Ucenter_Zupu: the user's family trees and others'.
 */
public class F4ZuPuBean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private List<OtherZupuBean> other_zupu;
        private List<MyZupuBean> my_zupu;

        public List<OtherZupuBean> getOther_zupu() {
            return other_zupu;
        }

        public List<MyZupuBean> getMy_zupu() {
            return my_zupu;
        }

        public static class MyZupuBean {
            private String id;
            private String name;
            /**
             * This is a string, not a number, so callers must parse it before doing arithmetic
             * with it.
             */
            private String nums;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getNums() {
                return nums;
            }
        }

        /**
         * It has the same fields as MyZupuBean in a different order. The two are separate types,
         * so one list cannot be passed where the other is expected.
         */
        public static class OtherZupuBean {
            private String name;
            private String nums;
            private String id;

            public String getName() {
                return name;
            }

            public String getNums() {
                return nums;
            }

            public String getId() {
                return id;
            }
        }
    }
}

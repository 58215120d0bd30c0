/*
 * Models a customer search reply as a list of InfoBean rows, one per match. Nothing here assigns a
 * field, so every value comes from whatever fills the object and reads as null when absent.
 */
package com.sellavel.lingsan.bean;

import java.util.List;

/**
 * Reply of Customer_SearchCustom: customers found; class_type "1" means bought.
 */
public class F14SearchBean {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        /**
         * Text, so the check against the bought marker must be a string comparison.
         */
        private String class_type;
        /**
         * A count given as text; parse it before doing arithmetic.
         */
        private String count;
        private String change_time;
        private String customer_name;
        private String father_name;
        private String telephone;
        private String cus_id;

        public String getClass_type() {
            return class_type;
        }

        public String getCount() {
            return count;
        }

        public String getChange_time() {
            return change_time;
        }

        public String getCustomer_name() {
            return customer_name;
        }

        public String getFather_name() {
            return father_name;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getCus_id() {
            return cus_id;
        }
    }
}

/*
 * Models a customer list reply as InfoBean rows, one per customer, read only through getters. No
 * field is assigned in this class, so missing values read as null.
 */
package com.sellavel.lingsan.bean;

import java.util.List;

/**
 * Reply of Customer_index: customers who have bought.
 */
public class F14YiGouKeHuBean {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String customer_name;
        private String father_name;
        /**
         * Present here but not in the not-yet-bought rows; as text, it needs parsing before
         * arithmetic.
         */
        private String count;
        private String card;
        private String telephone;
        private String change_time;
        /**
         * Text identifier; pass it along unchanged for lookups.
         */
        private String cus_id;

        public String getCustomer_name() {
            return customer_name;
        }

        public String getFather_name() {
            return father_name;
        }

        public String getCount() {
            return count;
        }

        public String getCard() {
            return card;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getChange_time() {
            return change_time;
        }

        public String getCus_id() {
            return cus_id;
        }
    }
}

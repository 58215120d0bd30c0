/*
 * Models a customer list reply as InfoBean rows, one per customer, read only through getters. No
 * field is assigned in this class, so missing values read as null.
 */
package com.sellavel.lingsan.bean;

import java.util.List;

/**
 * Reply of Customer_index: customers who have not bought yet.
 */
public class F14WeiGouKeHuBean {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        /**
         * Rows carry no count field, unlike the bought-customer rows.
         */
        private String customer_name;
        private String father_name;
        private String telephone;
        private String card;
        private String change_time;
        /**
         * The identifier is text, so pass it along as a string when looking up details.
         */
        private String cus_id;

        public String getCustomer_name() {
            return customer_name;
        }

        public String getFather_name() {
            return father_name;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getCard() {
            return card;
        }

        public String getChange_time() {
            return change_time;
        }

        public String getCus_id() {
            return cus_id;
        }
    }
}

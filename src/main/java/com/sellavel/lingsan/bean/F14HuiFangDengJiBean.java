/*
 * Holds one customer's profile as flat text fields plus a list of visit records, each a
 * VistDetailBean. The class is a single level: unlike the reply beans around it, there is no info
 * wrapper inside, so the object is itself the payload. Nothing here assigns a field, so each
 * getter returns null until the object is filled from outside.
 */
package com.sellavel.lingsan.bean;

import java.util.List;

/**
 * A customer's details and visit records (info of Customer_CustomDetail).
 */
public class F14HuiFangDengJiBean {
    /**
     * May be null rather than empty when no visits were recorded, so check before iterating.
     */
    private List<VistDetailBean> vistDetail;
    private String age;
    private String sex;
    private String province;
    private String city;
    private String district;
    private String place;
    private String goodsName;
    private String type;
    /**
     * Separate from the msg inside each VistDetailBean: this one belongs to the customer, while
     * each visit carries its own.
     */
    private String msg;
    private String job;
    private String fushouwei;
    /**
     * Price is text like every other field and needs parsing before any arithmetic.
     */
    private String price;

    public List<VistDetailBean> getVistDetail() {
        return vistDetail;
    }

    public String getAge() {
        return age;
    }

    public String getSex() {
        return sex;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getPlace() {
        return place;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }

    public String getJob() {
        return job;
    }

    public String getFushouwei() {
        return fushouwei;
    }

    public String getPrice() {
        return price;
    }

    /**
     * One visit record; every field is text with no setter, so times and the intentionality value
     * must be parsed by the reader if compared or sorted.
     */
    public static class VistDetailBean {
        private String visitTime;
        private String intentionalproducts;
        private String intentionality;
        private String huifang_type;
        private String beizhu;
        private String msg;

        public String getVisitTime() {
            return visitTime;
        }

        public String getIntentionalproducts() {
            return intentionalproducts;
        }

        public String getIntentionality() {
            return intentionality;
        }

        public String getHuifang_type() {
            return huifang_type;
        }

        public String getBeizhu() {
            return beizhu;
        }

        public String getMsg() {
            return msg;
        }
    }
}

/*
 * Holds a result string, an exam_access string and a list of InfoBean records, each a flat,
 * mutable set of String fields with a getter and setter apiece and no other logic. Because nothing
 * is parsed or validated, amounts, times, statuses and flags all reach callers as raw text, and
 * every field is null until its setter runs. InfoBean carries every field name of
 * F5LookXQBean.InfoEntity.PuchaseEntity except message, plus many more, but the two types are
 * unrelated, so moving data between them means copying field by field.
 */
package com.sellavel.lingsan.bean;

import java.util.List;

public class HeTongSHBean {

    /**
     * Raw text; any check on it must compare strings, and it is null until setResult is called.
     */
    private String result;
    /**
     * Held once at the top level beside the list rather than in each record, so it has a single
     * value for the whole object however many InfoBean entries the list holds.
     */
    private String exam_access;
    /**
     * Stored and returned by reference with no copy; it is null until set, and a null list and an
     * empty list are separate cases for callers.
     */
    private List<InfoBean> info;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getExam_access() {
        return exam_access;
    }

    public void setExam_access(String exam_access) {
        this.exam_access = exam_access;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    /**
     * Static nested, so it is created with new HeTongSHBean.InfoBean() and needs no outer
     * instance; it has only the implicit no-argument constructor.
     */
    public static class InfoBean {

        private String id;
        private String user_id;
        private String name;
        private String idcode;
        private String address;
        private String zipcode;
        private String ztel;
        private String telephone;
        private String authorize_name;
        private String authorize_idcode;
        private String authorize_sex;
        private String authorize_address;
        private String authorize_zipcode;
        private String authorize_ztel;
        private String authorize_telephone;
        /**
         * Flag kept as text, not boolean, so its accepted values are whatever the data supplies.
         */
        private String is_single;
        /**
         * This and the other amount and price fields are Strings, so arithmetic needs parsing: new
         * BigDecimal("80.50").add(new BigDecimal("19.50")) gives 100.00, and a null value would
         * make the constructor throw.
         */
        private String total_price;
        private String use_fee;
        private String maintain_fee;
        private String certificate_fee;
        private String both_rights;
        private String special_deal;
        private String create_at;
        /**
         * Status kept as free text; no allowed-value list exists in this class.
         */
        private String contract_status;
        private String pay_status;
        private String contract_no;
        private String pay_price;
        private String pay_type;
        private String is_confirm;
        private String pay_time;
        private String order_id;
        /**
         * The two chexiao_ fields are independent strings; setting one leaves the other unchanged.
         */
        private String chexiao_card;
        private String chexiao_name;
        /**
         * Field and accessors are all spelled reson, so getReson and setReson are the only names
         * that reach it.
         */
        private String reson;
        private String is_online;
        /**
         * Another amount held as text; no code here relates it to total_price, pay_price or
         * old_price.
         */
        private String youhui_fee;
        private String sale_status;
        /**
         * sale_status and standing_state are further free-text states beside contract_status and
         * pay_status; nothing here orders, combines or checks them against each other.
         */
        private String standing_state;
        private String is_new;
        private String cus_id;
        private String card;
        /**
         * Like is_new, a flag stored as a String: Boolean.parseBoolean treats anything other than
         * a case-insensitive "true" as false, so compare the exact stored text when the data uses
         * other markers.
         */
        private String is_discount;
        /**
         * Level kept as text, so ordering levels needs parsing: as strings "10" sorts before "9".
         */
        private String discount_level;
        /**
         * Amount as text, set independently of the other prices; nothing here derives it from
         * them.
         */
        private String weifu_price;
        private String fushouwei;
        /**
         * Held as text in whatever form it was set; converting it to a date type is left to the
         * caller.
         */
        private String transform_time;
        private String deposit_fee;
        private String goods_pic;
        /**
         * Kept separately from total_price and pay_price; nothing here keeps them consistent, so
         * each shows exactly what was set.
         */
        private String old_price;

        public String getId() {
            return id;
        }

        /**
         * Every setter in InfoBean assigns directly with no trimming or null check, and every
         * getter returns the stored reference, so null or empty input passes through unchanged.
         */
        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIdcode() {
            return idcode;
        }

        public void setIdcode(String idcode) {
            this.idcode = idcode;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getZipcode() {
            return zipcode;
        }

        public void setZipcode(String zipcode) {
            this.zipcode = zipcode;
        }

        public String getZtel() {
            return ztel;
        }

        public void setZtel(String ztel) {
            this.ztel = ztel;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getAuthorize_name() {
            return authorize_name;
        }

        public void setAuthorize_name(String authorize_name) {
            this.authorize_name = authorize_name;
        }

        public String getAuthorize_idcode() {
            return authorize_idcode;
        }

        public void setAuthorize_idcode(String authorize_idcode) {
            this.authorize_idcode = authorize_idcode;
        }

        public String getAuthorize_sex() {
            return authorize_sex;
        }

        public void setAuthorize_sex(String authorize_sex) {
            this.authorize_sex = authorize_sex;
        }

        public String getAuthorize_address() {
            return authorize_address;
        }

        public void setAuthorize_address(String authorize_address) {
            this.authorize_address = authorize_address;
        }

        public String getAuthorize_zipcode() {
            return authorize_zipcode;
        }

        public void setAuthorize_zipcode(String authorize_zipcode) {
            this.authorize_zipcode = authorize_zipcode;
        }

        public String getAuthorize_ztel() {
            return authorize_ztel;
        }

        public void setAuthorize_ztel(String authorize_ztel) {
            this.authorize_ztel = authorize_ztel;
        }

        public String getAuthorize_telephone() {
            return authorize_telephone;
        }

        public void setAuthorize_telephone(String authorize_telephone) {
            this.authorize_telephone = authorize_telephone;
        }

        public String getIs_single() {
            return is_single;
        }

        public void setIs_single(String is_single) {
            this.is_single = is_single;
        }

        public String getTotal_price() {
            return total_price;
        }

        public void setTotal_price(String total_price) {
            this.total_price = total_price;
        }

        public String getUse_fee() {
            return use_fee;
        }

        public void setUse_fee(String use_fee) {
            this.use_fee = use_fee;
        }

        public String getMaintain_fee() {
            return maintain_fee;
        }

        public void setMaintain_fee(String maintain_fee) {
            this.maintain_fee = maintain_fee;
        }

        public String getCertificate_fee() {
            return certificate_fee;
        }

        public void setCertificate_fee(String certificate_fee) {
            this.certificate_fee = certificate_fee;
        }

        public String getBoth_rights() {
            return both_rights;
        }

        public void setBoth_rights(String both_rights) {
            this.both_rights = both_rights;
        }

        public String getSpecial_deal() {
            return special_deal;
        }

        public void setSpecial_deal(String special_deal) {
            this.special_deal = special_deal;
        }

        public String getCreate_at() {
            return create_at;
        }

        public void setCreate_at(String create_at) {
            this.create_at = create_at;
        }

        public String getUser_id() {
            return user_id;
        }

        /**
         * user_id and cus_id are separate fields; nothing in this class links or checks one
         * against the other.
         */
        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getContract_status() {
            return contract_status;
        }

        public void setContract_status(String contract_status) {
            this.contract_status = contract_status;
        }

        public String getPay_status() {
            return pay_status;
        }

        public void setPay_status(String pay_status) {
            this.pay_status = pay_status;
        }

        public String getContract_no() {
            return contract_no;
        }

        public void setContract_no(String contract_no) {
            this.contract_no = contract_no;
        }

        public String getTransform_time() {
            return transform_time;
        }

        public void setTransform_time(String transform_time) {
            this.transform_time = transform_time;
        }

        public String getDeposit_fee() {
            return deposit_fee;
        }

        public void setDeposit_fee(String deposit_fee) {
            this.deposit_fee = deposit_fee;
        }

        public String getPay_price() {
            return pay_price;
        }

        public void setPay_price(String pay_price) {
            this.pay_price = pay_price;
        }

        public String getPay_type() {
            return pay_type;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }

        public String getIs_confirm() {
            return is_confirm;
        }

        public void setIs_confirm(String is_confirm) {
            this.is_confirm = is_confirm;
        }

        public String getPay_time() {
            return pay_time;
        }

        public void setPay_time(String pay_time) {
            this.pay_time = pay_time;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getChexiao_card() {
            return chexiao_card;
        }

        public void setChexiao_card(String chexiao_card) {
            this.chexiao_card = chexiao_card;
        }

        public String getChexiao_name() {
            return chexiao_name;
        }

        public void setChexiao_name(String chexiao_name) {
            this.chexiao_name = chexiao_name;
        }

        public String getReson() {
            return reson;
        }

        public void setReson(String reson) {
            this.reson = reson;
        }

        public String getIs_online() {
            return is_online;
        }

        public void setIs_online(String is_online) {
            this.is_online = is_online;
        }

        public String getYouhui_fee() {
            return youhui_fee;
        }

        public void setYouhui_fee(String youhui_fee) {
            this.youhui_fee = youhui_fee;
        }

        public String getSale_status() {
            return sale_status;
        }

        public void setSale_status(String sale_status) {
            this.sale_status = sale_status;
        }

        public String getStanding_state() {
            return standing_state;
        }

        public void setStanding_state(String standing_state) {
            this.standing_state = standing_state;
        }

        /**
         * These accessors come before the field's declaration; Java resolves fields across the
         * whole class body, so the order has no effect.
         */
        public String getThrone() {
            return throne;
        }

        public void setThrone(String throne) {
            this.throne = throne;
        }

        /**
         * Declared apart from the other fields but it behaves the same: null until setThrone runs.
         */
        private String throne;

        public String getIs_new() {
            return is_new;
        }

        public void setIs_new(String is_new) {
            this.is_new = is_new;
        }

        public String getCus_id() {
            return cus_id;
        }

        public void setCus_id(String cus_id) {
            this.cus_id = cus_id;
        }

        public String getCard() {
            return card;
        }

        public void setCard(String card) {
            this.card = card;
        }

        public String getIs_discount() {
            return is_discount;
        }

        public void setIs_discount(String is_discount) {
            this.is_discount = is_discount;
        }

        public String getDiscount_level() {
            return discount_level;
        }

        public void setDiscount_level(String discount_level) {
            this.discount_level = discount_level;
        }

        public String getWeifu_price() {
            return weifu_price;
        }

        public void setWeifu_price(String weifu_price) {
            this.weifu_price = weifu_price;
        }

        public String getFushouwei() {
            return fushouwei;
        }

        public void setFushouwei(String fushouwei) {
            this.fushouwei = fushouwei;
        }

        /**
         * goods_pic is the only goods_ field in this record; no product name or product id is held
         * here.
         */
        public String getGoods_pic() {
            return goods_pic;
        }

        public void setGoods_pic(String goods_pic) {
            this.goods_pic = goods_pic;
        }

        public String getOld_price() {
            return old_price;
        }

        public void setOld_price(String old_price) {
            this.old_price = old_price;
        }
    }
}

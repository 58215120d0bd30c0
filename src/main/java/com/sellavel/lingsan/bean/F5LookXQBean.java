/*
 * Models a nested record as plain mutable holders. The outer object keeps a result text, two
 * further strings and one InfoEntity, which groups a buyer record, a goods record and a list of
 * user records. Every leaf value is a String, and nothing is validated, converted or defaulted, so
 * each field stays null until its setter runs. Each nested class is static and has only the
 * implicit no-argument constructor, so the whole tree can be built bottom-up with new and setters
 * in any order. Accessor names repeat the field names exactly, underscores included.
 */
package com.sellavel.lingsan.bean;

import java.util.List;

public class F5LookXQBean {

    /**
     * Kept as raw text with no parsing, so any test of its value has to be a string comparison; it
     * is null until setResult is called.
     */
    private String result;
    /**
     * 使用地点
     */
    private String shiyong;
    /**
     * 医方电话
     */
    private String yifang;
    /**
     * Single holder for the detail groups; getInfo returns null until setInfo runs, so chained
     * calls such as getInfo().getGoods() need a null check first.
     */
    private InfoEntity info;

    public void setResult(String result) {
        this.result = result;
    }

    public void setShiyong(String shiyong) {
        this.shiyong = shiyong;
    }

    public void setYifang(String yifang) {
        this.yifang = yifang;
    }

    /**
     * Stores the caller's reference as is, so later changes made to that InfoEntity are visible
     * through getInfo without calling this again.
     */
    public void setInfo(InfoEntity info) {
        this.info = info;
    }

    public String getResult() {
        return result;
    }

    public String getShiyong() {
        return shiyong;
    }

    public String getYifang() {
        return yifang;
    }

    public InfoEntity getInfo() {
        return info;
    }

    /**
     * Static nested, so it can be created with new F5LookXQBean.InfoEntity() without an outer
     * instance; it only groups the three detail parts and adds no logic.
     */
    public static class InfoEntity {
        /**
         * 购买人信息
         */
        private PuchaseEntity puchase;
        /**
         * 产品信息
         */
        private GoodsEntity goods;
        /**
         * 使用人信息
         */
        private List<UseEntity> use;

        /**
         * Like setGoods and setUse, this replaces the held part by reference; passing null clears
         * it, and the matching getter then returns null.
         */
        public void setPuchase(PuchaseEntity puchase) {
            this.puchase = puchase;
        }

        public void setGoods(GoodsEntity goods) {
            this.goods = goods;
        }

        /**
         * Keeps the given list itself rather than a copy, so adding or removing entries through
         * the caller's reference or through getUse changes what this holder sees; null is accepted
         * too.
         */
        public void setUse(List<UseEntity> use) {
            this.use = use;
        }

        public PuchaseEntity getPuchase() {
            return puchase;
        }

        public GoodsEntity getGoods() {
            return goods;
        }

        /**
         * Returns null when no list was set and an empty list when an empty one was set, so a loop
         * over the users must guard against the null case.
         */
        public List<UseEntity> getUse() {
            return use;
        }

        /**
         * Flat record of buyer, authorize_, fee, payment and contract-state fields; all are
         * Strings, so numbers, times and flags reach callers unconverted and unchecked.
         */
        public static class PuchaseEntity {
            /**
             * 签约表ID
             */
            private String id;
            /**
             * 购买人姓名
             */
            private String name;
            /**
             * 购买人身份证号
             */
            private String idcode;
            /**
             * 购买人地址
             */
            private String address;
            /**
             * 购买人邮编
             */
            private String zipcode;
            /**
             * 购买人座机
             */
            private String ztel;
            /**
             * 购买人手机
             */
            private String telephone;
            /**
             * 被授权人姓名
             */
            private String authorize_name;
            /**
             * 身份证
             */
            private String authorize_idcode;
            /**
             * 性别
             */
            private String authorize_sex;
            /**
             * 地址
             */
            private String authorize_address;
            /**
             * 邮编
             */
            private String authorize_zipcode;
            /**
             * 座机
             */
            private String authorize_ztel;
            /**
             * 手机
             */
            private String authorize_telephone;
            /**
             * Held as text rather than boolean; the values it may take are not fixed anywhere in
             * this class, so compare against the exact strings the data uses.
             */
            private String is_single;
            /**
             * 总计
             */
            private String total_price;
            /**
             * 使用费
             */
            private String use_fee;
            /**
             * 维护费
             */
            private String maintain_fee;
            /**
             * 证章费
             */
            private String certificate_fee;
            /**
             * 双方权责
             */
            private String both_rights;
            /**
             * 特殊处理
             */
            private String special_deal;
            /**
             * 添加时间
             */
            private String create_at;
            /**
             * 用户ID
             */
            private String user_id;
            /**
             * Status stored as unrestricted text; no enum or constant set here limits it, so any
             * new value is held without complaint.
             */
            private String contract_status;
            /**
             * Like contract_status, a free-text status with no allowed-value list in this class.
             */
            private String pay_status;
            /**
             * 签约单号
             */
            private String contract_no;
            /**
             * 支付价格
             */
            private String pay_price;
            /**
             * Free text with no conversion here; it is not tied to pay_status or pay_price by any
             * code in this class.
             */
            private String pay_type;
            /**
             * A String flag, not a boolean, so Boolean.parseBoolean would give false for anything
             * other than a case-insensitive "true".
             */
            private String is_confirm;
            /**
             * 订金支付时间
             */
            private String pay_time;
            /**
             * Identifier kept as text, so leading zeros or non-digit characters survive unchanged;
             * compare it with equals, not ==.
             */
            private String order_id;
            /**
             * 取消理由
             */
            private String message;

            /**
             * Each setter in this class assigns the argument directly, with no trimming,
             * validation or null check, so empty or null input is stored as given.
             */
            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setIdcode(String idcode) {
                this.idcode = idcode;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setZipcode(String zipcode) {
                this.zipcode = zipcode;
            }

            public void setZtel(String ztel) {
                this.ztel = ztel;
            }

            public void setTelephone(String telephone) {
                this.telephone = telephone;
            }

            public void setAuthorize_name(String authorize_name) {
                this.authorize_name = authorize_name;
            }

            public void setAuthorize_idcode(String authorize_idcode) {
                this.authorize_idcode = authorize_idcode;
            }

            public void setAuthorize_sex(String authorize_sex) {
                this.authorize_sex = authorize_sex;
            }

            public void setAuthorize_address(String authorize_address) {
                this.authorize_address = authorize_address;
            }

            public void setAuthorize_zipcode(String authorize_zipcode) {
                this.authorize_zipcode = authorize_zipcode;
            }

            public void setAuthorize_ztel(String authorize_ztel) {
                this.authorize_ztel = authorize_ztel;
            }

            public void setAuthorize_telephone(String authorize_telephone) {
                this.authorize_telephone = authorize_telephone;
            }

            public void setIs_single(String is_single) {
                this.is_single = is_single;
            }

            /**
             * Amounts are Strings, so summing fees means parsing first; for example new
             * BigDecimal("199.00") gives 199.00 exactly, while a null or non-numeric value makes
             * that constructor throw.
             */
            public void setTotal_price(String total_price) {
                this.total_price = total_price;
            }

            public void setUse_fee(String use_fee) {
                this.use_fee = use_fee;
            }

            public void setMaintain_fee(String maintain_fee) {
                this.maintain_fee = maintain_fee;
            }

            public void setCertificate_fee(String certificate_fee) {
                this.certificate_fee = certificate_fee;
            }

            public void setBoth_rights(String both_rights) {
                this.both_rights = both_rights;
            }

            public void setSpecial_deal(String special_deal) {
                this.special_deal = special_deal;
            }

            /**
             * The timestamp stays text in whatever form it was set; turning it into a date type is
             * left to the caller.
             */
            public void setCreate_at(String create_at) {
                this.create_at = create_at;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public void setContract_status(String contract_status) {
                this.contract_status = contract_status;
            }

            public void setPay_status(String pay_status) {
                this.pay_status = pay_status;
            }

            public void setContract_no(String contract_no) {
                this.contract_no = contract_no;
            }

            /**
             * Like the fee fields, the payment amount is text; no link to total_price is enforced,
             * so the two can hold unrelated values.
             */
            public void setPay_price(String pay_price) {
                this.pay_price = pay_price;
            }

            public void setPay_type(String pay_type) {
                this.pay_type = pay_type;
            }

            public void setIs_confirm(String is_confirm) {
                this.is_confirm = is_confirm;
            }

            public void setPay_time(String pay_time) {
                this.pay_time = pay_time;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getIdcode() {
                return idcode;
            }

            public String getAddress() {
                return address;
            }

            public String getZipcode() {
                return zipcode;
            }

            public String getZtel() {
                return ztel;
            }

            public String getTelephone() {
                return telephone;
            }

            public String getAuthorize_name() {
                return authorize_name;
            }

            public String getAuthorize_idcode() {
                return authorize_idcode;
            }

            public String getAuthorize_sex() {
                return authorize_sex;
            }

            public String getAuthorize_address() {
                return authorize_address;
            }

            public String getAuthorize_zipcode() {
                return authorize_zipcode;
            }

            public String getAuthorize_ztel() {
                return authorize_ztel;
            }

            public String getAuthorize_telephone() {
                return authorize_telephone;
            }

            public String getIs_single() {
                return is_single;
            }

            public String getTotal_price() {
                return total_price;
            }

            public String getUse_fee() {
                return use_fee;
            }

            public String getMaintain_fee() {
                return maintain_fee;
            }

            public String getCertificate_fee() {
                return certificate_fee;
            }

            public String getBoth_rights() {
                return both_rights;
            }

            public String getSpecial_deal() {
                return special_deal;
            }

            public String getCreate_at() {
                return create_at;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getContract_status() {
                return contract_status;
            }

            public String getPay_status() {
                return pay_status;
            }

            public String getContract_no() {
                return contract_no;
            }

            public String getPay_price() {
                return pay_price;
            }

            public String getPay_type() {
                return pay_type;
            }

            public String getIs_confirm() {
                return is_confirm;
            }

            public String getPay_time() {
                return pay_time;
            }

            public String getOrder_id() {
                return order_id;
            }

            public String getMessage() {
                return message;
            }
        }

        /**
         * Static nested holder for one product's values; every field, price and count included, is
         * a String set only through its setter.
         */
        public static class GoodsEntity {
            /**
             * Picture reference held as text; this class fixes no format for it, whether full
             * address or relative path.
             */
            private String goods_pic;
            private String goods_name;
            /**
             * 属性名
             */
            private String sku_info;
            /**
             * 显示产品单价
             */
            private String goods_price;
            /**
             * 显示产品数量
             */
            private String goods_nums;
            /**
             * 产品ID
             */
            private String goods_id;
            /**
             * 材质
             */
            private String inner;
            /**
             * 大小
             */
            private String outline;

            public void setGoods_pic(String goods_pic) {
                this.goods_pic = goods_pic;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public void setSku_info(String sku_info) {
                this.sku_info = sku_info;
            }

            public void setGoods_price(String goods_price) {
                this.goods_price = goods_price;
            }

            /**
             * Count as text: Integer.parseInt("3") yields 3, while a null or "3.0" value makes
             * parseInt throw NumberFormatException.
             */
            public void setGoods_nums(String goods_nums) {
                this.goods_nums = goods_nums;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public void setInner(String inner) {
                this.inner = inner;
            }

            public void setOutline(String outline) {
                this.outline = outline;
            }

            public String getGoods_pic() {
                return goods_pic;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getSku_info() {
                return sku_info;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getGoods_nums() {
                return goods_nums;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public String getInner() {
                return inner;
            }

            public String getOutline() {
                return outline;
            }
        }

        /**
         * Static nested record for one user entry; InfoEntity holds a list of these, so one detail
         * can carry zero, one or many users.
         */
        public static class UseEntity {

            /**
             * Row identifier of this entry, separate from contract_id and user_id; the class
             * enforces no relation among the three.
             */
            private String id;
            /**
             * 契约ID
             */
            private String contract_id;
            /**
             * 使用人姓名
             */
            private String user_name;
            /**
             * 使用人性别
             */
            private String user_sex;
            /**
             * 使用人身份证号
             */
            private String user_idcode;
            /**
             * 关系
             */
            private String relationship;
            /**
             * 使用人地址
             */
            private String user_address;
            /**
             * 使用人邮编
             */
            private String user_zipcode;
            /**
             * 使用人电话
             */
            private String user_telephone;
            /**
             * 用户ID
             */
            private String user_id;

            public void setId(String id) {
                this.id = id;
            }

            /**
             * Stored as text only; nothing here checks that it matches the id of the PuchaseEntity
             * in the same InfoEntity.
             */
            public void setContract_id(String contract_id) {
                this.contract_id = contract_id;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public void setUser_sex(String user_sex) {
                this.user_sex = user_sex;
            }

            public void setUser_idcode(String user_idcode) {
                this.user_idcode = user_idcode;
            }

            public void setRelationship(String relationship) {
                this.relationship = relationship;
            }

            public void setUser_address(String user_address) {
                this.user_address = user_address;
            }

            public void setUser_zipcode(String user_zipcode) {
                this.user_zipcode = user_zipcode;
            }

            public void setUser_telephone(String user_telephone) {
                this.user_telephone = user_telephone;
            }

            /**
             * Kept independently of PuchaseEntity's user_id field; setting one never changes the
             * other.
             */
            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getId() {
                return id;
            }

            public String getContract_id() {
                return contract_id;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getUser_sex() {
                return user_sex;
            }

            public String getUser_idcode() {
                return user_idcode;
            }

            public String getRelationship() {
                return relationship;
            }

            public String getUser_address() {
                return user_address;
            }

            public String getUser_zipcode() {
                return user_zipcode;
            }

            public String getUser_telephone() {
                return user_telephone;
            }

            public String getUser_id() {
                return user_id;
            }
        }
    }
}

/*
 * Gson model of a response that holds a result string and an info object with four lists, each
 * list holding its own static nested bean type. Each field is a String or a list of beans, filled
 * by the key in its @SerializedName. A key that is missing, or is JSON null, leaves its field null
 * rather than empty, so callers must null-check info and each list before iterating. toString
 * chains down through info into the lists. Of the element types, only MournproBean overrides
 * toString, so the others print as the default class name and hash.
 */
package com.sellavel.lingsan.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Does not extend BaseBean, so unlike CompleteBean it is not Serializable.
 */
public class F3DiaoNianBean {

    /**
     * result is kept as raw text, and this class never interprets it.
     */
    @SerializedName("result")
    private String result;
    /**
     * info is null when the key is absent or JSON null, so check getInfo() before calling any list
     * getter on it.
     */
    @SerializedName("info")
    private InfoBean info;

    /**
     * Prints result in quotes and info through InfoBean.toString, which prints each list through
     * List.toString; a null info or list prints as null instead of failing.
     */
    @Override
    public String toString() {
        return "F3DiaoNianBean{" +
                "result='" + result + '\'' +
                ", info=" + info +
                '}';
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Static, so it can be created without an enclosing F3DiaoNianBean instance; each of its four
     * lists binds to its own key under info.
     */
    public static class InfoBean {
        @SerializedName("mournDetail")
        private List<MournDetailBean> mournDetail;
        @SerializedName("fakepro")
        private List<FakeproBean> fakepro;
        @SerializedName("mournpro")
        private List<MournproBean> mournpro;
        /**
         * The key have appears here as a list of HaveBean and again inside FakeproBean as a plain
         * string; they are separate fields with different types.
         */
        @SerializedName("have")
        private List<HaveBean> have;

        /**
         * List elements other than MournproBean have no toString override, so they print as class
         * name and hash code.
         */
        @Override
        public String toString() {
            return "InfoBean{" +
                    "mournDetail=" + mournDetail +
                    ", fakepro=" + fakepro +
                    ", mournpro=" + mournpro +
                    ", have=" + have +
                    '}';
        }

        /**
         * List getters return the stored list itself, so edits made through it change this bean,
         * and a missing key gives null, not an empty list.
         */
        public List<MournDetailBean> getMournDetail() {
            return mournDetail;
        }

        public void setMournDetail(List<MournDetailBean> mournDetail) {
            this.mournDetail = mournDetail;
        }

        public List<FakeproBean> getFakepro() {
            return fakepro;
        }

        public void setFakepro(List<FakeproBean> fakepro) {
            this.fakepro = fakepro;
        }

        public List<MournproBean> getMournpro() {
            return mournpro;
        }

        public void setMournpro(List<MournproBean> mournpro) {
            this.mournpro = mournpro;
        }

        public List<HaveBean> getHave() {
            return have;
        }

        public void setHave(List<HaveBean> have) {
            this.have = have;
        }

        /**
         * moun_id is bound to mounId by the annotation, so the Java field can be renamed freely,
         * but changing the annotation string breaks the mapping.
         */
        public static class MournDetailBean {
            @SerializedName("moun_id")
            private String mounId;
            @SerializedName("mourn")
            private String mourn;
            @SerializedName("img")
            private String img;
            @SerializedName("name")
            private String name;

            public String getMounId() {
                return mounId;
            }

            public void setMounId(String mounId) {
                this.mounId = mounId;
            }

            public String getMourn() {
                return mourn;
            }

            public void setMourn(String mourn) {
                this.mourn = mourn;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Every value, price and integral included, is a string, so any arithmetic on them needs
         * parsing and a null or non-numeric check first.
         */
        public static class FakeproBean {
            @SerializedName("productid")
            private String productid;
            @SerializedName("goods_name")
            private String goodsName;
            @SerializedName("logo_pic")
            private String logoPic;
            @SerializedName("price")
            private String price;
            @SerializedName("integral")
            private String integral;
            /**
             * This have is a single string per product, unrelated in type to the have list in
             * InfoBean.
             */
            @SerializedName("have")
            private String have;

            public String getProductid() {
                return productid;
            }

            public void setProductid(String productid) {
                this.productid = productid;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getLogoPic() {
                return logoPic;
            }

            public void setLogoPic(String logoPic) {
                this.logoPic = logoPic;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getIntegral() {
                return integral;
            }

            public void setIntegral(String integral) {
                this.integral = integral;
            }

            public String getHave() {
                return have;
            }

            public void setHave(String have) {
                this.have = have;
            }
        }

        /**
         * add_time is kept as the raw string, and no date parsing happens here.
         */
        public static class MournproBean {
            @SerializedName("goods_pic")
            private String goodsPic;
            @SerializedName("user_id")
            private String userId;
            @SerializedName("msg")
            private String msg;
            @SerializedName("add_time")
            private String addTime;
            /**
             * username and person_img are separate keys, so a missing one leaves only its own
             * field null.
             */
            @SerializedName("username")
            private String username;
            @SerializedName("person_img")
            private String personImg;

            @Override
            public String toString() {
                return "MournproBean{" +
                        "goodsPic='" + goodsPic + '\'' +
                        ", userId='" + userId + '\'' +
                        ", msg='" + msg + '\'' +
                        ", addTime='" + addTime + '\'' +
                        ", username='" + username + '\'' +
                        ", personImg='" + personImg + '\'' +
                        '}';
            }

            public String getGoodsPic() {
                return goodsPic;
            }

            public void setGoodsPic(String goodsPic) {
                this.goodsPic = goodsPic;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getMsg() {
                return msg;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }

            public String getAddTime() {
                return addTime;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getPersonImg() {
                return personImg;
            }

            public void setPersonImg(String personImg) {
                this.personImg = personImg;
            }
        }

        /**
         * count is a string, not a number, so parse it before comparing or adding counts.
         */
        public static class HaveBean {
            @SerializedName("count")
            private String count;
            @SerializedName("goods_pic")
            private String goodsPic;

            public String getGoodsPic() {
                return goodsPic;
            }

            public void setGoodsPic(String goodsPic) {
                this.goodsPic = goodsPic;
            }

            public String getCount() {
                // Returns the raw count text, or null when the key was absent.
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }
        }
    }
}

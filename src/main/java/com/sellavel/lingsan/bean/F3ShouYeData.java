/*
 * Gson model of a response that holds a result string and an info object with two lists, hall and
 * myHall. The elements of both lists carry the same 26 string fields under the same JSON keys.
 * Parsing fills each field by its @SerializedName key, so an absent key leaves that field null and
 * an absent list leaves that list null, not empty. The two element classes are separate types with
 * no shared parent, so code that handles both must treat them apart or copy between them field by
 * field. Only MyHallBean overrides toString; the outer classes and HallBean use the default.
 */
package com.sellavel.lingsan.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Does not extend BaseBean, so, unlike CompleteBean, it is not Serializable.
 */
public class F3ShouYeData {

    /**
     * The result text is stored unchanged, and no success check or conversion to a boolean happens
     * in this class.
     */
    @SerializedName("result")
    private String result;
    /**
     * info is null when the key is missing or is JSON null, so check getInfo() before reaching
     * either list.
     */
    @SerializedName("info")
    private InfoBean info;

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
     * Holds both lists side by side; each may be null, empty or any length, independent of the
     * other, and the entries keep the order of the JSON array.
     */
    public static class InfoBean {
        /**
         * hall and myHall use different element classes even though their fields match, so a
         * HallBean cannot be put into the myHall list.
         */
        @SerializedName("hall")
        private List<HallBean> hall;
        @SerializedName("myHall")
        private List<MyHallBean> myHall;

        /**
         * Returns the list object itself, so a caller that modifies it changes the data held by
         * this InfoBean.
         */
        public List<HallBean> getHall() {
            return hall;
        }

        /**
         * Stores the reference it is given, with no copy and no null check, so later changes to
         * the caller's list show through getHall().
         */
        public void setHall(List<HallBean> hall) {
            this.hall = hall;
        }

        /**
         * Like getHall, this returns the held list directly, and it returns null when myHall was
         * absent from the response.
         */
        public List<MyHallBean> getMyHall() {
            return myHall;
        }

        public void setMyHall(List<MyHallBean> myHall) {
            this.myHall = myHall;
        }

        /**
         * One entry of the hall list. Its 26 fields and keys mirror MyHallBean exactly, so adding
         * or renaming a key means editing both classes to keep them aligned.
         */
        public static class HallBean {
            /**
             * id and user_id are String objects, so compare them with equals, not ==.
             */
            @SerializedName("id")
            private String id;
            @SerializedName("user_id")
            private String userId;
            @SerializedName("name")
            private String name;
            /**
             * born_time, die_time and si_time are stored as raw text in whatever format the
             * response uses; nothing here parses or validates them.
             */
            @SerializedName("born_time")
            private String bornTime;
            @SerializedName("biography")
            private String biography;
            @SerializedName("die_time")
            private String dieTime;
            /**
             * relationship and sign are free strings, and no set of allowed values is enforced
             * here.
             */
            @SerializedName("relationship")
            private String relationship;
            @SerializedName("sign")
            private String sign;
            /**
             * mourn is kept as a string whatever it holds, so any numeric use needs parsing first.
             */
            @SerializedName("mourn")
            private String mourn;
            /**
             * img and pic are two distinct keys bound to two fields, and filling one does not fill
             * the other.
             */
            @SerializedName("img")
            private String img;
            /**
             * The annotation spells the key creat_at, and it must match the response key exactly,
             * so changing that spelling would stop this field from being filled.
             */
            @SerializedName("creat_at")
            private String creatAt;
            @SerializedName("laiyuan")
            private String laiyuan;
            /**
             * sex is stored as sent, so any check on it must compare against the exact strings the
             * response uses.
             */
            @SerializedName("sex")
            private String sex;
            /**
             * yinsi and lintang are kept as raw strings under keys of the same names.
             */
            @SerializedName("yinsi")
            private String yinsi;
            @SerializedName("lintang")
            private String lintang;
            /**
             * is_gong, is_gongyuan and is_show are kept as strings, not booleans, so code must
             * compare their exact text, and a missing key gives null rather than false.
             */
            @SerializedName("is_gong")
            private String isGong;
            @SerializedName("is_gongyuan")
            private String isGongyuan;
            /**
             * zhiye, guoji, nation and birth_addr are plain text fields, and none is checked
             * against a list of values.
             */
            @SerializedName("zhiye")
            private String zhiye;
            @SerializedName("pic")
            private String pic;
            /**
             * si_time is a separate key from die_time; both may be present, and neither is filled
             * from the other.
             */
            @SerializedName("si_time")
            private String siTime;
            @SerializedName("guoji")
            private String guoji;
            @SerializedName("is_show")
            private String isShow;
            /**
             * xingming and name are separate keys and fields, and neither is derived from the
             * other.
             */
            @SerializedName("xingming")
            private String xingming;
            @SerializedName("birth_addr")
            private String birthAddr;
            @SerializedName("nation")
            private String nation;
            /**
             * height is text, so any unit or number in it is left as sent.
             */
            @SerializedName("height")
            private String height;

            /**
             * Getters and setters are plain field access with no checks. Gson fills fields
             * directly by reflection, so these methods are not called during parsing.
             */
            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getBornTime() {
                return bornTime;
            }

            public void setBornTime(String bornTime) {
                this.bornTime = bornTime;
            }

            public String getBiography() {
                return biography;
            }

            public void setBiography(String biography) {
                this.biography = biography;
            }

            public String getDieTime() {
                return dieTime;
            }

            public void setDieTime(String dieTime) {
                this.dieTime = dieTime;
            }

            public String getRelationship() {
                return relationship;
            }

            public void setRelationship(String relationship) {
                this.relationship = relationship;
            }

            public String getSign() {
                return sign;
            }

            public void setSign(String sign) {
                this.sign = sign;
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

            public String getCreatAt() {
                return creatAt;
            }

            public void setCreatAt(String creatAt) {
                this.creatAt = creatAt;
            }

            public String getLaiyuan() {
                return laiyuan;
            }

            public void setLaiyuan(String laiyuan) {
                this.laiyuan = laiyuan;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getYinsi() {
                return yinsi;
            }

            public void setYinsi(String yinsi) {
                this.yinsi = yinsi;
            }

            public String getLintang() {
                return lintang;
            }

            public void setLintang(String lintang) {
                this.lintang = lintang;
            }

            public String getIsGong() {
                return isGong;
            }

            public void setIsGong(String isGong) {
                this.isGong = isGong;
            }

            public String getIsGongyuan() {
                return isGongyuan;
            }

            public void setIsGongyuan(String isGongyuan) {
                this.isGongyuan = isGongyuan;
            }

            public String getZhiye() {
                return zhiye;
            }

            public void setZhiye(String zhiye) {
                this.zhiye = zhiye;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getSiTime() {
                return siTime;
            }

            public void setSiTime(String siTime) {
                this.siTime = siTime;
            }

            public String getGuoji() {
                return guoji;
            }

            public void setGuoji(String guoji) {
                this.guoji = guoji;
            }

            public String getIsShow() {
                return isShow;
            }

            public void setIsShow(String isShow) {
                this.isShow = isShow;
            }

            public String getXingming() {
                return xingming;
            }

            public void setXingming(String xingming) {
                this.xingming = xingming;
            }

            public String getBirthAddr() {
                return birthAddr;
            }

            public void setBirthAddr(String birthAddr) {
                this.birthAddr = birthAddr;
            }

            public String getNation() {
                return nation;
            }

            public void setNation(String nation) {
                this.nation = nation;
            }

            public String getHeight() {
                return height;
            }

            public void setHeight(String height) {
                this.height = height;
            }
        }

        /**
         * Uses the same keys as HallBean under a different type. Only this class has a toString,
         * so logged myHall entries are readable while hall entries print as class name and hash.
         */
        public static class MyHallBean {
            /**
             * Each annotation here must stay equal to its HallBean counterpart for both lists to
             * keep the same shape.
             */
            @SerializedName("id")
            private String id;
            @SerializedName("user_id")
            private String userId;
            @SerializedName("name")
            private String name;
            @SerializedName("born_time")
            private String bornTime;
            @SerializedName("biography")
            private String biography;
            @SerializedName("die_time")
            private String dieTime;
            @SerializedName("relationship")
            private String relationship;
            @SerializedName("sign")
            private String sign;
            @SerializedName("mourn")
            private String mourn;
            @SerializedName("img")
            private String img;
            @SerializedName("creat_at")
            private String creatAt;
            @SerializedName("laiyuan")
            private String laiyuan;
            @SerializedName("sex")
            private String sex;
            @SerializedName("yinsi")
            private String yinsi;
            @SerializedName("lintang")
            private String lintang;
            @SerializedName("is_gong")
            private String isGong;
            @SerializedName("is_gongyuan")
            private String isGongyuan;
            @SerializedName("zhiye")
            private String zhiye;
            @SerializedName("pic")
            private String pic;
            @SerializedName("si_time")
            private String siTime;
            @SerializedName("guoji")
            private String guoji;
            @SerializedName("is_show")
            private String isShow;
            @SerializedName("xingming")
            private String xingming;
            @SerializedName("birth_addr")
            private String birthAddr;
            @SerializedName("nation")
            private String nation;
            @SerializedName("height")
            private String height;

            /**
             * Prints all 26 fields in declaration order, each in quotes. A null field prints as
             * null between the quotes, so 'null' in the output may mean a missing value rather
             * than the text null.
             */
            @Override
            public String toString() {
                return "MyHallBean{" +
                        "id='" + id + '\'' +
                        ", userId='" + userId + '\'' +
                        ", name='" + name + '\'' +
                        ", bornTime='" + bornTime + '\'' +
                        ", biography='" + biography + '\'' +
                        ", dieTime='" + dieTime + '\'' +
                        ", relationship='" + relationship + '\'' +
                        ", sign='" + sign + '\'' +
                        ", mourn='" + mourn + '\'' +
                        ", img='" + img + '\'' +
                        ", creatAt='" + creatAt + '\'' +
                        ", laiyuan='" + laiyuan + '\'' +
                        ", sex='" + sex + '\'' +
                        ", yinsi='" + yinsi + '\'' +
                        ", lintang='" + lintang + '\'' +
                        ", isGong='" + isGong + '\'' +
                        ", isGongyuan='" + isGongyuan + '\'' +
                        ", zhiye='" + zhiye + '\'' +
                        ", pic='" + pic + '\'' +
                        ", siTime='" + siTime + '\'' +
                        ", guoji='" + guoji + '\'' +
                        ", isShow='" + isShow + '\'' +
                        ", xingming='" + xingming + '\'' +
                        ", birthAddr='" + birthAddr + '\'' +
                        ", nation='" + nation + '\'' +
                        ", height='" + height + '\'' +
                        '}';
            }

            /**
             * The accessors match HallBean's one for one, returning and storing references with no
             * conversion.
             */
            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getBornTime() {
                return bornTime;
            }

            public void setBornTime(String bornTime) {
                this.bornTime = bornTime;
            }

            public String getBiography() {
                return biography;
            }

            public void setBiography(String biography) {
                this.biography = biography;
            }

            public String getDieTime() {
                return dieTime;
            }

            public void setDieTime(String dieTime) {
                this.dieTime = dieTime;
            }

            public String getRelationship() {
                return relationship;
            }

            public void setRelationship(String relationship) {
                this.relationship = relationship;
            }

            public String getSign() {
                return sign;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }

            /**
             * Getters return the stored value as it is; nothing trims, defaults or converts, so an
             * empty string and null stay distinct.
             */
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

            public String getCreatAt() {
                return creatAt;
            }

            public void setCreatAt(String creatAt) {
                this.creatAt = creatAt;
            }

            public String getLaiyuan() {
                return laiyuan;
            }

            public void setLaiyuan(String laiyuan) {
                this.laiyuan = laiyuan;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getYinsi() {
                return yinsi;
            }

            public void setYinsi(String yinsi) {
                this.yinsi = yinsi;
            }

            public String getLintang() {
                return lintang;
            }

            public void setLintang(String lintang) {
                this.lintang = lintang;
            }

            /**
             * Returns the raw string, and callers decide which values count as true.
             */
            public String getIsGong() {
                return isGong;
            }

            public void setIsGong(String isGong) {
                this.isGong = isGong;
            }

            public String getIsGongyuan() {
                return isGongyuan;
            }

            public void setIsGongyuan(String isGongyuan) {
                this.isGongyuan = isGongyuan;
            }

            public String getZhiye() {
                return zhiye;
            }

            public void setZhiye(String zhiye) {
                this.zhiye = zhiye;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getSiTime() {
                return siTime;
            }

            public void setSiTime(String siTime) {
                this.siTime = siTime;
            }

            public String getGuoji() {
                return guoji;
            }

            public void setGuoji(String guoji) {
                this.guoji = guoji;
            }

            /**
             * Returns null, not a default, when is_show was missing.
             */
            public String getIsShow() {
                return isShow;
            }

            public void setIsShow(String isShow) {
                this.isShow = isShow;
            }

            public String getXingming() {
                return xingming;
            }

            public void setXingming(String xingming) {
                this.xingming = xingming;
            }

            public String getBirthAddr() {
                return birthAddr;
            }

            public void setBirthAddr(String birthAddr) {
                this.birthAddr = birthAddr;
            }

            public String getNation() {
                return nation;
            }

            public void setNation(String nation) {
                this.nation = nation;
            }

            /**
             * A field added here must also be added to toString by hand, because toString lists
             * the fields explicitly rather than through reflection.
             */
            public String getHeight() {
                return height;
            }

            public void setHeight(String height) {
                this.height = height;
            }
        }
    }
}

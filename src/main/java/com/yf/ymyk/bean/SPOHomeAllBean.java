/*
 * Holds one JSON response made of four independent arrays: goods entries, generic id/name/picture
 * entries, member entries and banner entries. Gson maps each JSON key named in a @SerializedName
 * annotation onto the field below it, and creates one nested-class object for each array element.
 * None of the classes keep state beyond those fields or need calls in any order. Getters and
 * setters only read and write the public fields, so either route changes the same value. A key
 * absent from the response leaves its list null, so callers must check for null before iterating.
 */
package com.yf.ymyk.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SPOHomeAllBean {

    /**
     * Key names must match the JSON exactly, including case. If the key is renamed or missing in
     * the response, this field is left null rather than the parse failing.
     */
    @SerializedName("goodsInfo")
    public List<GoodsInfoBean> goodsInfo;
    /**
     * The JSON key is the generic "list", which is why the field has that name. The Java field can
     * be renamed safely as long as the annotation keeps the key.
     */
    @SerializedName("list")
    public List<ListBean> list;
    @SerializedName("memberInfo")
    public List<MemberInfoBean> memberInfo;
    @SerializedName("spo2Banner")
    public List<Spo2BannerBean> spo2Banner;

    /**
     * Returns the stored list itself, not a copy, so a caller that edits the returned list changes
     * this bean's content.
     */
    public List<GoodsInfoBean> getGoodsInfo() {
        return goodsInfo;
    }

    public List<ListBean> getList() {
        return list;
    }

    public List<MemberInfoBean> getMemberInfo() {
        return memberInfo;
    }

    public List<Spo2BannerBean> getSpo2Banner() {
        return spo2Banner;
    }

    /**
     * Setters replace the whole list reference and accept null; they do not copy, merge or
     * validate the elements.
     */
    public void setGoodsInfo(List<GoodsInfoBean> goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setMemberInfo(List<MemberInfoBean> memberInfo) {
        this.memberInfo = memberInfo;
    }

    public void setSpo2Banner(List<Spo2BannerBean> spo2Banner) {
        this.spo2Banner = spo2Banner;
    }

    /**
     * These classes are static nested classes, so Gson can build each array element without an
     * enclosing SPOHomeAllBean instance. Each relies on the implicit no-argument constructor.
     */
    public static class GoodsInfoBean {

        /**
         * Stored as a String, so the amount text arrives unparsed. Any numeric formatting or
         * arithmetic is left to the caller.
         */
        @SerializedName("goods_amount")
        public String goodsAmount;
        /**
         * A primitive int: a missing key gives 0, while a value Gson cannot read as an integer
         * makes the whole response fail to parse.
         */
        @SerializedName("goods_ID")
        public int goodsID;
        @SerializedName("goods_jumpurl")
        public String goodsJumpurl;
        @SerializedName("goods_name")
        public String goodsName;
        @SerializedName("goods_picurl")
        public String goodsPicurl;

        public String getGoodsAmount() {
            return goodsAmount;
        }

        public int getGoodsID() {
            return goodsID;
        }

        public String getGoodsJumpurl() {
            return goodsJumpurl;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsPicurl() {
            return goodsPicurl;
        }

        public void setGoodsAmount(String goodsAmount) {
            this.goodsAmount = goodsAmount;
        }

        public void setGoodsID(int goodsID) {
            this.goodsID = goodsID;
        }

        public void setGoodsJumpurl(String goodsJumpurl) {
            this.goodsJumpurl = goodsJumpurl;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setGoodsPicurl(String goodsPicurl) {
            this.goodsPicurl = goodsPicurl;
        }
    }

    /**
     * Each element carries only an id, a name and a picture address. Nothing here links these ids
     * to the goods or member arrays.
     */
    public static class ListBean {

        @SerializedName("id")
        public int id;
        @SerializedName("name")
        public String name;
        @SerializedName("picurl")
        public String picurl;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPicurl() {
            return picurl;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }
    }

    public static class MemberInfoBean {

        /**
         * The amount is kept as text, like goodsAmount, so no rounding or parsing happens in this
         * class.
         */
        @SerializedName("amount")
        public String amount;
        @SerializedName("member_field")
        public String memberField;
        @SerializedName("member_name")
        public String memberName;
        /**
         * This key mixes underscore and camel case, so the annotation must keep that exact
         * spelling or the field stays null.
         */
        @SerializedName("member_picUrl")
        public String memberPicUrl;
        @SerializedName("member_title")
        public String memberTitle;
        /**
         * sex and userID are ints, so an absent key reads as 0, which cannot be told apart from a
         * real value of 0.
         */
        @SerializedName("sex")
        public int sex;
        @SerializedName("user_ID")
        public int userID;

        public String getAmount() {
            return amount;
        }

        public String getMemberField() {
            return memberField;
        }

        public String getMemberName() {
            return memberName;
        }

        public String getMemberPicUrl() {
            return memberPicUrl;
        }

        public String getMemberTitle() {
            return memberTitle;
        }

        public int getSex() {
            return sex;
        }

        public int getUserID() {
            return userID;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setMemberField(String memberField) {
            this.memberField = memberField;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }

        public void setMemberPicUrl(String memberPicUrl) {
            this.memberPicUrl = memberPicUrl;
        }

        public void setMemberTitle(String memberTitle) {
            this.memberTitle = memberTitle;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setUserID(int userID) {
            this.userID = userID;
        }
    }

    /**
     * Elements of the spo2Banner array. Each pairs an image address (bannerUrl) with a separate
     * jumpurl, and both are kept as unchecked strings.
     */
    public static class Spo2BannerBean {

        @SerializedName("banner_position")
        public String bannerPosition;
        /**
         * bannerType is an int while bannerPosition is a String. The code fixes no set of allowed
         * values for either, so consumers decide what each number or text selects.
         */
        @SerializedName("banner_type")
        public int bannerType;
        @SerializedName("banner_url")
        public String bannerUrl;
        @SerializedName("jumpurl")
        public String jumpurl;

        public String getBannerPosition() {
            return bannerPosition;
        }

        public int getBannerType() {
            return bannerType;
        }

        public String getBannerUrl() {
            return bannerUrl;
        }

        public String getJumpurl() {
            return jumpurl;
        }

        public void setBannerPosition(String bannerPosition) {
            this.bannerPosition = bannerPosition;
        }

        public void setBannerType(int bannerType) {
            this.bannerType = bannerType;
        }

        public void setBannerUrl(String bannerUrl) {
            this.bannerUrl = bannerUrl;
        }

        public void setJumpurl(String jumpurl) {
            this.jumpurl = jumpurl;
        }
    }
}

/*
 * Wraps one list of ListBean rows read from the list key. Each row joins goods data (name, id), a
 * person's name, title, picture, group and hospital, and service data (remain, service_id, status,
 * order_time). Every field has @SerializedName, so Java names are camelCase while keys stay
 * snake_case.
 */
package com.yf.ymyk.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 *@描述 我的套餐列表的结果响应体
 */

public class MyComboListBean {

    /**
     * Null when the key is absent; getList returns this same list, not a copy.
     */
    @SerializedName("list")
    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        @SerializedName("goods_name")
        public String goodsName;
        @SerializedName("group_name")
        public String groupName;
        @SerializedName("hospital_name")
        public String hospitalName;
        @SerializedName("member_name")
        public String memberName;
        @SerializedName("member_picUrl")
        public String memberPicUrl;
        @SerializedName("member_title")
        public String memberTitle;
        /**
         * goodsId, remain, serviceId and status are ints, so an absent key reads as 0, the same as
         * a real 0.
         */
        @SerializedName("goods_id")
        public int goodsId;
        /**
         * remain is a count kept as sent; nothing here lowers it or stops it going below zero.
         */
        @SerializedName("remain")
        public int remain;
        @SerializedName("service_id")
        public int serviceId;
        /**
         * status is an int code; the bean attaches no meaning to its values.
         */
        @SerializedName("status")
        public int status;
        @SerializedName("order_time")
        public String orderTime;

        /**
         * The orderTime accessors come before the others, unlike the field order; accessor order
         * has no effect on parsing.
         */
        public String getOrderTime() {
            return orderTime;
        }

        public void setOrderTime(String orderTime) {
            this.orderTime = orderTime;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
        }

        public String getMemberName() {
            return memberName;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }

        public String getMemberPicUrl() {
            return memberPicUrl;
        }

        public void setMemberPicUrl(String memberPicUrl) {
            this.memberPicUrl = memberPicUrl;
        }

        public String getMemberTitle() {
            return memberTitle;
        }

        public void setMemberTitle(String memberTitle) {
            this.memberTitle = memberTitle;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public int getRemain() {
            return remain;
        }

        public void setRemain(int remain) {
            this.remain = remain;
        }

        public int getServiceId() {
            return serviceId;
        }

        public void setServiceId(int serviceId) {
            this.serviceId = serviceId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}

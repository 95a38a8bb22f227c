/*
 * Maps a team-list response. Gson fills the list field from the JSON key list, and each element
 * becomes a ListBean holding a group's id, name, information and hospital, plus one member's name,
 * picture URL and title, all as strings. Beyond getters and setters there is no logic, and unlike
 * TeamDetailInfoBean this class does not implement Parcelable.
 */
package com.yf.ymyk.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TeamListBean {

    /**
     * Stays null when the response has no list key, so callers should check before iterating.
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
        /**
         * 团队列表
         */

        @SerializedName("group_id")
        public String groupId;
        @SerializedName("group_information")
        public String groupInformation;
        @SerializedName("group_name")
        public String groupName;
        @SerializedName("hospital_name")
        public String hospitalName;
        /**
         * Each entry carries exactly one set of member values next to its group values.
         */
        @SerializedName("member_name")
        public String memberName;
        /**
         * The picture is held as a URL string exactly as received, and the caller loads it.
         */
        @SerializedName("member_picUrl")
        public String memberPicUrl;
        @SerializedName("member_title")
        public String memberTitle;


        public String getGroupId() {
            return groupId;
        }

        public String getGroupInformation() {
            return groupInformation;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getHospitalName() {
            return hospitalName;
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

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setGroupInformation(String groupInformation) {
            this.groupInformation = groupInformation;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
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
    }
}

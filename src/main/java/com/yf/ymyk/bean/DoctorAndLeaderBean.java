/*
 * Holds two person records that arrive together under the JSON keys member and leader, mapped by
 * Gson through @SerializedName. MemberBean and LeaderBean declare the same seven String fields
 * with the same keys, so both JSON objects share one shape. They are still separate types, so a
 * record of one cannot be stored in the other's field. Everything is plain state behind getters
 * and setters; nothing is checked or derived.
 */
package com.yf.ymyk.bean;

import com.google.gson.annotations.SerializedName;

public class DoctorAndLeaderBean {

    /**
     * Null when the JSON has no member key or its value is null, so callers must check it before
     * reading its fields.
     */
    @SerializedName("member")
    public MemberBean member;
    /**
     * Same null rule as member: a missing or null leader key leaves this field null.
     */
    @SerializedName("leader")
    public LeaderBean leader;

    public MemberBean getMember() {
        return member;
    }

    public void setMember(MemberBean member) {
        this.member = member;
    }

    public LeaderBean getLeader() {
        return leader;
    }

    public void setLeader(LeaderBean leader) {
        this.leader = leader;
    }

    /**
     * Every field is a String, including memberUserid, so ids are compared with equals. A key
     * missing from the JSON leaves its field null.
     */
    public static class MemberBean {

        @SerializedName("group_name")
        public String groupName;
        @SerializedName("member_title")
        public String memberTitle;
        /**
         * The key mixes snake case and camel case and must match the JSON key exactly, since Gson
         * key matching is case-sensitive.
         */
        @SerializedName("member_picUrl")
        public String memberPicUrl;
        @SerializedName("member_name")
        public String memberName;
        @SerializedName("member_userid")
        public String memberUserid;
        /**
         * Kept as the raw String from its key; the bean applies no checks, so a null or empty
         * value passes through unchanged.
         */
        @SerializedName("huanxin_username")
        public String huanxinUsername;
        @SerializedName("hospital_name")
        public String hospitalName;

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getMemberTitle() {
            return memberTitle;
        }

        public void setMemberTitle(String memberTitle) {
            this.memberTitle = memberTitle;
        }

        public String getMemberPicUrl() {
            return memberPicUrl;
        }

        public void setMemberPicUrl(String memberPicUrl) {
            this.memberPicUrl = memberPicUrl;
        }

        public String getMemberName() {
            return memberName;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }

        public String getMemberUserid() {
            return memberUserid;
        }

        public void setMemberUserid(String memberUserid) {
            this.memberUserid = memberUserid;
        }

        public String getHuanxinUsername() {
            return huanxinUsername;
        }

        public void setHuanxinUsername(String huanxinUsername) {
            this.huanxinUsername = huanxinUsername;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
        }
    }

    /**
     * Mirrors MemberBean key for key. Because the two share no common type, a change to the JSON
     * shape has to be made in both classes.
     */
    public static class LeaderBean {

        @SerializedName("group_name")
        public String groupName;
        @SerializedName("member_title")
        public String memberTitle;
        @SerializedName("member_picUrl")
        public String memberPicUrl;
        @SerializedName("member_name")
        public String memberName;
        @SerializedName("member_userid")
        public String memberUserid;
        @SerializedName("huanxin_username")
        public String huanxinUsername;
        @SerializedName("hospital_name")
        public String hospitalName;

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getMemberTitle() {
            return memberTitle;
        }

        public void setMemberTitle(String memberTitle) {
            this.memberTitle = memberTitle;
        }

        public String getMemberPicUrl() {
            return memberPicUrl;
        }

        public void setMemberPicUrl(String memberPicUrl) {
            this.memberPicUrl = memberPicUrl;
        }

        public String getMemberName() {
            return memberName;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }

        public String getMemberUserid() {
            return memberUserid;
        }

        public void setMemberUserid(String memberUserid) {
            this.memberUserid = memberUserid;
        }

        public String getHuanxinUsername() {
            return huanxinUsername;
        }

        public void setHuanxinUsername(String huanxinUsername) {
            this.huanxinUsername = huanxinUsername;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
        }
    }
}

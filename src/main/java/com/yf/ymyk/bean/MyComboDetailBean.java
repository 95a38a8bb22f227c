/*
 * Holds a response with a doctor, a leader and a list of content lines. DoctorBean and LeaderBean
 * declare the same seven fields under the same JSON keys, yet they are separate classes. A value
 * of one cannot be passed where the other is expected, and a field added to one must be added to
 * the other by hand to keep them alike. Every person field is a String, including member_userid. A
 * missing doctor or leader object parses as null.
 */
package com.yf.ymyk.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyComboDetailBean {

    /**
     * doctor and leader are nested objects; if either key is absent or null the field is null, and
     * calling its getters would throw, so check first.
     */
    @SerializedName("doctor")
    public DoctorBean doctor;
    @SerializedName("leader")
    public LeaderBean leader;
    /**
     * Same key as PackageListBean's relationGoodsContent in GoodsDetailBean, read as a list of
     * strings; null if absent.
     */
    @SerializedName("relation_goods_content")
    public List<String> relationGoodsContent;

    public DoctorBean getDoctor() {
        return doctor;
    }

    public void setDoctor(DoctorBean doctor) {
        this.doctor = doctor;
    }

    public LeaderBean getLeader() {
        return leader;
    }

    public void setLeader(LeaderBean leader) {
        this.leader = leader;
    }

    public List<String> getRelationGoodsContent() {
        return relationGoodsContent;
    }

    public void setRelationGoodsContent(List<String> relationGoodsContent) {
        this.relationGoodsContent = relationGoodsContent;
    }

    /**
     * Person data filled from the doctor object; huanxinUsername comes from huanxin_username and
     * is kept as a plain string.
     */
    public static class DoctorBean {
        @SerializedName("group_name")
        public String groupName;
        @SerializedName("hospital_name")
        public String hospitalName;
        @SerializedName("huanxin_username")
        public String huanxinUsername;
        @SerializedName("member_name")
        public String memberName;
        @SerializedName("member_picUrl")
        public String memberPicUrl;
        @SerializedName("member_title")
        public String memberTitle;
        /**
         * member_userid is a string here, not an int, so compare it with equals rather than ==.
         */
        @SerializedName("member_userid")
        public String memberUserid;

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

        public String getHuanxinUsername() {
            return huanxinUsername;
        }

        public void setHuanxinUsername(String huanxinUsername) {
            this.huanxinUsername = huanxinUsername;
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

        public String getMemberUserid() {
            return memberUserid;
        }

        public void setMemberUserid(String memberUserid) {
            this.memberUserid = memberUserid;
        }
    }

    /**
     * Same shape and keys as DoctorBean, filled from the leader object instead.
     */
    public static class LeaderBean {
        @SerializedName("group_name")
        public String groupName;
        @SerializedName("hospital_name")
        public String hospitalName;
        @SerializedName("huanxin_username")
        public String huanxinUsername;
        @SerializedName("member_name")
        public String memberName;
        @SerializedName("member_picUrl")
        public String memberPicUrl;
        @SerializedName("member_title")
        public String memberTitle;
        @SerializedName("member_userid")
        public String memberUserid;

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

        public String getHuanxinUsername() {
            return huanxinUsername;
        }

        public void setHuanxinUsername(String huanxinUsername) {
            this.huanxinUsername = huanxinUsername;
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

        public String getMemberUserid() {
            return memberUserid;
        }

        public void setMemberUserid(String memberUserid) {
            this.memberUserid = memberUserid;
        }
    }
}

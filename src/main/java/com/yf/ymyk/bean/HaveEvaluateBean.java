/*
 * Carries a past evaluation as two int scores and a remark; with no @SerializedName, each JSON key
 * must match a field name such as appraise_question exactly.
 */
package com.yf.ymyk.bean;

/**
 *@描述 有评价历史 响应体
 */

public class HaveEvaluateBean {
    public int appraise_question;
    public int appraise_service;
    public String remark;

    public int getAppraise_question() {
        return appraise_question;
    }

    public void setAppraise_question(int appraise_question) {
        this.appraise_question = appraise_question;
    }

    public int getAppraise_service() {
        return appraise_service;
    }

    public void setAppraise_service(int appraise_service) {
        this.appraise_service = appraise_service;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}

/*
 * Carries the name, amount, content text and info address of one service item, filled by Gson from
 * the annotated JSON keys.
 */
package com.yf.ymyk.bean;

import com.google.gson.annotations.SerializedName;

public class ServiceDetailBean {

    /**
     * Every field is a String, so absent keys leave null. No amount is parsed and no address is
     * checked here, so callers handle both.
     */
    @SerializedName("nursing_amount")
    public String nursingAmount;
    @SerializedName("nursing_content")
    public String nursingContent;
    @SerializedName("nursing_info_url")
    public String nursingInfoUrl;
    @SerializedName("nursing_name")
    public String nursingName;

    public String getNursingAmount() {
        return nursingAmount;
    }

    public String getNursingContent() {
        return nursingContent;
    }

    public String getNursingInfoUrl() {
        return nursingInfoUrl;
    }

    public String getNursingName() {
        return nursingName;
    }

    public void setNursingAmount(String nursingAmount) {
        this.nursingAmount = nursingAmount;
    }

    public void setNursingContent(String nursingContent) {
        this.nursingContent = nursingContent;
    }

    public void setNursingInfoUrl(String nursingInfoUrl) {
        this.nursingInfoUrl = nursingInfoUrl;
    }

    public void setNursingName(String nursingName) {
        this.nursingName = nursingName;
    }
}

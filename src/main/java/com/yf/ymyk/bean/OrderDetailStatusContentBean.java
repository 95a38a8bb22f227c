/*
 * Holds one timeline step in three plain fields. Gson fills them by name, so renaming a field
 * breaks parsing unless a @SerializedName keeps the old key.
 */
package com.yf.ymyk.bean;

/**
 * One step of an order's status timeline. Field names are the JSON keys. The logistics screen
 * also builds these by hand from express entries, with status 1 and the time as remark.
 */
public class OrderDetailStatusContentBean {

    public String content;
    public String remark;
    public int status;

    public String getContent() {
        return content;
    }

    public String getRemark() {
        return remark;
    }

    public int getStatus() {
        return status;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

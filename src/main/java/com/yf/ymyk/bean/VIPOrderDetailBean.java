/*
 * Gson fills the order's fields by name, reading the status_content array into StatusContentBean
 * steps and vipContentList into plain strings. Nothing here computes, so every value is exactly
 * what the server sent. StatusContentBean has the same three fields as
 * OrderDetailStatusContentBean but is a separate type, so a list of one cannot be passed where the
 * other is expected.
 */
package com.yf.ymyk.bean;

import java.util.List;

/**
 * Detail of a VIP package order. Field names are the JSON keys; amounts are strings.
 * order_status: 0 unpaid, 1 paid.
 */
public class VIPOrderDetailBean {

    public String order_no;
    /**
     * A raw int; values other than the two named codes pass through unchanged.
     */
    public int order_status;
    public String order_time;
    /**
     * Kept as text; nothing here ties it to order_status.
     */
    public String pay_time;
    /**
     * Both amounts are strings as sent; compare them by parsing, e.g. "199.00" and "99.00" differ
     * by 100.00.
     */
    public String total_amount;
    public String amount;
    public String doctor_name;
    /**
     * Null when the key is absent; keep the field name as it is, since it is also the JSON key.
     */
    public List<StatusContentBean> status_content;
    /**
     * Camel case unlike its neighbours, because the field name is the key: the server's key must
     * be exactly "vipContentList".
     */
    public List<String> vipContentList;

    public String getOrder_no() {
        return order_no;
    }

    public int getOrder_status() {
        return order_status;
    }

    public String getOrder_time() {
        return order_time;
    }

    public String getPay_time() {
        return pay_time;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public String getAmount() {
        return amount;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public List<StatusContentBean> getStatus_content() {
        return status_content;
    }

    public List<String> getVipContentList() {
        return vipContentList;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public void setStatus_content(List<StatusContentBean> status_content) {
        this.status_content = status_content;
    }

    public void setVipContentList(List<String> vipContentList) {
        this.vipContentList = vipContentList;
    }

    /**
     * One step of the order's status timeline.
     */
    public static class StatusContentBean {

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
}

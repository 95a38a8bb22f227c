/*
 * Carries the full detail of one invoice: amount, company data, status and type codes, a picture
 * link, a receive email, a remark, and the time span and count of related orders. It implements
 * Serializable and holds only String and int fields, so an instance can pass through Java
 * serialization as a whole. Fields map from JSON by exact name since none is annotated.
 */
package com.yf.ymyk.bean;

import java.io.Serializable;

/**
 *@描述 发票详情的响应体
 */

public class InvoiceDetailBean implements Serializable{

    /**
     * amount is text as sent; parse it before any sum or comparison.
     */
    public String amount;
    public String company_duty;
    public String company_name;
    /**
     * Mixed-case field: the JSON key must read invoice_ID exactly, and the getter and setter keep
     * that spelling.
     */
    public int invoice_ID;
    public String invoice_picurl;
    /**
     * Int codes whose values the server defines; the bean stores them without a range check, and
     * an absent key reads as 0.
     */
    public int invoice_status;
    public int invoice_type;
    public String order_time;
    public String receive_email;
    /**
     * relation_count and the two relation time strings are stored apart, with nothing here tying
     * the count to the span; the times stay strings, not parsed dates.
     */
    public int relation_count;
    public String relation_end_time;
    public String relation_start_time;
    public String remark;
    public int title_type;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCompany_duty() {
        return company_duty;
    }

    public void setCompany_duty(String company_duty) {
        this.company_duty = company_duty;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public int getInvoice_ID() {
        return invoice_ID;
    }

    public void setInvoice_ID(int invoice_ID) {
        this.invoice_ID = invoice_ID;
    }

    public String getInvoice_picurl() {
        return invoice_picurl;
    }

    public void setInvoice_picurl(String invoice_picurl) {
        this.invoice_picurl = invoice_picurl;
    }

    public int getInvoice_status() {
        return invoice_status;
    }

    public void setInvoice_status(int invoice_status) {
        this.invoice_status = invoice_status;
    }

    public int getInvoice_type() {
        return invoice_type;
    }

    public void setInvoice_type(int invoice_type) {
        this.invoice_type = invoice_type;
    }

    public String getOrder_time() {
        return order_time;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public String getReceive_email() {
        return receive_email;
    }

    public void setReceive_email(String receive_email) {
        this.receive_email = receive_email;
    }

    public int getRelation_count() {
        return relation_count;
    }

    public void setRelation_count(int relation_count) {
        this.relation_count = relation_count;
    }

    public String getRelation_end_time() {
        return relation_end_time;
    }

    public void setRelation_end_time(String relation_end_time) {
        this.relation_end_time = relation_end_time;
    }

    public String getRelation_start_time() {
        return relation_start_time;
    }

    public void setRelation_start_time(String relation_start_time) {
        this.relation_start_time = relation_start_time;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getTitle_type() {
        return title_type;
    }

    public void setTitle_type(int title_type) {
        this.title_type = title_type;
    }
}

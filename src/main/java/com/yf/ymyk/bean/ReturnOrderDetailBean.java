/*
 * Holds a return order's detail as mapped from JSON. This includes the order's identity and type,
 * the goods shown (name, colour, picture URL and amount text), its status and time, a timeline of
 * OrderDetailStatusContentBean entries, and the return-specific remark and return_type. No
 * @SerializedName is used, so a mapper such as Gson matches keys to these field names exactly.
 * Renaming one leaves it null or 0.
 */
package com.yf.ymyk.bean;

import java.util.List;

public class ReturnOrderDetailBean {

    public String order_no;
    public int order_type;
    public int order_ID;
    public String color_name;
    public String goods_picUrl;
    /**
     * The amount is text as received, and nothing here parses or formats it.
     */
    public String amount;
    public String goods_name;
    /**
     * The status is a bare int, with no constant or check here limiting its range.
     */
    public int order_status;
    public String order_time;
    /**
     * Uses the same element type as statusContent in OrderGoodsDetailBean. It is null when the key
     * is absent.
     */
    public List<OrderDetailStatusContentBean> status_content;

    public String remark;
    /**
     * The return type is a plain int that defaults to 0 when missing. No codes are defined in this
     * class.
     */
    public int return_type;

    public String getAmount() {
        return amount;
    }

    public String getColor_name() {
        return color_name;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_picUrl() {
        return goods_picUrl;
    }

    public int getOrder_ID() {
        return order_ID;
    }

    public String getOrder_no() {
        return order_no;
    }

    public int getOrder_status() {
        return order_status;
    }

    public String getOrder_time() {
        return order_time;
    }

    public int getOrder_type() {
        return order_type;
    }

    public String getRemark() {
        return remark;
    }

    public int getReturn_type() {
        return return_type;
    }

    public List<OrderDetailStatusContentBean> getStatus_content() {
        return status_content;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setColor_name(String color_name) {
        this.color_name = color_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setGoods_picUrl(String goods_picUrl) {
        this.goods_picUrl = goods_picUrl;
    }

    public void setOrder_ID(int order_ID) {
        this.order_ID = order_ID;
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

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setReturn_type(int return_type) {
        this.return_type = return_type;
    }

    public void setStatus_content(List<OrderDetailStatusContentBean> status_content) {
        this.status_content = status_content;
    }
}

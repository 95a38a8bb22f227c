/*
 * Carries the id and time of a newly created order, with the time kept as a String and the keys
 * equal to the field names.
 */
package com.yf.ymyk.bean;

public class CreateOrderIDBean {

    public int order_ID;
    public String order_time;

    public int getOrder_ID() {
        return order_ID;
    }

    public void setOrder_ID(int order_ID) {
        this.order_ID = order_ID;
    }

    public String getOrder_time() {
        return order_time;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }
}

/*
 * Holds an order's int id and its time, which is kept as an unparsed string, through public fields
 * plus getters and setters.
 */
package com.yf.ymyk.bean;

public class SVIPCreateOrderIDBean {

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

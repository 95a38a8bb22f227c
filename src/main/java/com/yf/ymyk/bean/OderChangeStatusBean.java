/*
 * Holds an order ID and an int type value, each with a plain getter and setter and no checks.
 */
package com.yf.ymyk.bean;

public class OderChangeStatusBean {
    public int order_ID;
    public int type;

    public int getOrder_ID() {
        return order_ID;
    }

    public int getType() {
        return type;
    }

    public void setOrder_ID(int order_ID) {
        this.order_ID = order_ID;
    }

    public void setType(int type) {
        this.type = type;
    }
}

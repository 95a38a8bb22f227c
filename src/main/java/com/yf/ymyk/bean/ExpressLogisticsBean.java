/*
 * Gson fills the list from the "list" key, and each entry's context and time from keys of the same
 * names, since no field carries @SerializedName.
 */
package com.yf.ymyk.bean;

import java.util.List;

/**
 * Express tracking of an order: one entry per courier scan, newest as the server orders them.
 */
public class ExpressLogisticsBean {

    /**
     * Null when the response has no "list" key; an empty array gives an empty list instead.
     */
    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One tracking entry: the courier's text and the time it was recorded.
     */
    public static class ListBean {

        public String context;
        /**
         * Kept as the server's text and not parsed into a date here.
         */
        public String time;

        public String getContext() {
            return context;
        }

        public String getTime() {
            return time;
        }

        public void setContext(String context) {
            this.context = context;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}

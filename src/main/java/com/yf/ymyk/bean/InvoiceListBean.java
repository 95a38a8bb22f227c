/*
 * Gson reads the "list" array into ListBean rows, mapping keys of the same names onto the fields.
 * The screen then marks rows through setSelect, so each row carries both the order as sent and
 * whether the user has ticked it.
 */
package com.yf.ymyk.bean;

import java.util.List;

/**
 * Orders that an invoice can be asked for. Field names are the JSON keys.
 */
public class InvoiceListBean {

    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One order. order_type is the kind of order (1 image inquiry ... 9 quick video inquiry); amount is
     * a string. select is not sent by the server: it is the row's check state on screen.
     */
    public static class ListBean {

        public int order_ID;
        /**
         * Kept as the raw number; the class comment gives its meanings, and nothing here checks
         * the range.
         */
        public int order_type;
        public String name;
        /**
         * A string like the other amounts, so totalling the ticked rows means parsing each one,
         * e.g. "30.00" and "20.50" give 50.50.
         */
        public String amount;
        public String order_time;
        /**
         * Gson would fill this from a "select" key by the field name; without one, it starts
         * false.
         */
        public boolean select;

        public int getOrder_ID() {
            return order_ID;
        }

        public int getOrder_type() {
            return order_type;
        }

        public String getName() {
            return name;
        }

        public String getAmount() {
            return amount;
        }

        public String getOrder_time() {
            return order_time;
        }

        public boolean isSelect() {
            return select;
        }

        public void setOrder_ID(int order_ID) {
            this.order_ID = order_ID;
        }

        public void setOrder_type(int order_type) {
            this.order_type = order_type;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setOrder_time(String order_time) {
            this.order_time = order_time;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}

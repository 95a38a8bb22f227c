/*
 * Holds one page of orders as four int paging numbers and a list of ListBean rows, each with
 * amount, name, order time and an int order type. Keys must match the field names exactly, since
 * none is annotated.
 */
package com.yf.ymyk.bean;

import java.util.List;

/**
 *@描述 可开发票的列表响应体
 */

public class InvoiceOrderBean {

    /**
     * Paging numbers are copied as sent; the bean never computes them or checks them against each
     * other or against the size of list.
     */
    public int current_page;
    public int page_count;
    public int per_page;
    public int total_count;
    public List<ListBean> list;

    public int getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public int getPage_count() {
        return page_count;
    }

    public void setPage_count(int page_count) {
        this.page_count = page_count;
    }

    public int getPer_page() {
        return per_page;
    }

    public void setPer_page(int per_page) {
        this.per_page = per_page;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One row; amount and order_time stay strings, and order_type is an int code whose values the
     * server sets.
     */
    public static class ListBean {

        public String amount;
        public String name;
        public String order_time;
        public int order_type;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOrder_time() {
            return order_time;
        }

        public void setOrder_time(String order_time) {
            this.order_time = order_time;
        }

        public int getOrder_type() {
            return order_type;
        }

        public void setOrder_type(int order_type) {
            this.order_type = order_type;
        }
    }

}

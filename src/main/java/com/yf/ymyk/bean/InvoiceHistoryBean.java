/*
 * Gson reads the "list" array into ListBean rows, one per invoice request, filling fields by their
 * names. Only the rows implement Serializable; the outer holder does not, so it cannot be put into
 * an Intent extra as a whole.
 */
package com.yf.ymyk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Invoices applied for so far. Field names are the JSON keys.
 */
public class InvoiceHistoryBean {

    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One invoice request; Serializable because the history screen passes it to the detail screen.
     * invoice_type: 1 package, 2 goods, 3 inquiry. status: 0 in progress, 1 issued, 2 refused, 3 cancelled.
     */
    public static class ListBean implements Serializable {

        /**
         * Identifies the invoice; it is 0 if the key is missing.
         */
        public int invoice_ID;
        /**
         * The raw code as sent; a value outside the listed ones is kept unchanged, since nothing
         * here checks it.
         */
        public int invoice_type;
        /**
         * No range check here either; e.g. a 2 read from the server is kept as the refused state.
         */
        public int status;
        /**
         * Money stays a string such as "99.00", so no floating-point rounding happens here; parse
         * it before doing arithmetic.
         */
        public String amount;
        public String order_time;

        public int getInvoice_ID() {
            return invoice_ID;
        }

        public int getInvoice_type() {
            return invoice_type;
        }

        public int getStatus() {
            return status;
        }

        public String getAmount() {
            return amount;
        }

        public String getOrder_time() {
            return order_time;
        }

        public void setInvoice_ID(int invoice_ID) {
            this.invoice_ID = invoice_ID;
        }

        public void setInvoice_type(int invoice_type) {
            this.invoice_type = invoice_type;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setOrder_time(String order_time) {
            this.order_time = order_time;
        }
    }
}

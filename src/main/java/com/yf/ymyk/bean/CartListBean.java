/*
 * Holds the cart as Gson reads it: one list of rows under the "list" key, each row's snake_case
 * keys mapped onto camelCase fields through @SerializedName. The screen reads the rows and then
 * writes back only quantity and select through the setters, so the same objects carry both the
 * server's data and the on-screen state.
 */
package com.yf.ymyk.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The shopping cart. Unlike OrderGoodsDetailBean.CartListBean (one goods line of an order), this
 * wraps the cart rows, which carry their cart id and a local selection flag.
 */
public class CartListBean {

    /**
     * Gson leaves this null when the response has no "list" key, so check for null before
     * iterating.
     */
    @SerializedName("list")
    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One cart row. discountAmount is the unit price as a string; quantity is changed in place by the
     * cart screen. select is not sent by the server: it is the row's check state on screen.
     */
    public static class ListBean {

        /**
         * Gson leaves a primitive at its default, so this is 0 when the key is missing.
         */
        @SerializedName("shopping_cart_ID")
        public int shoppingCartID;
        @SerializedName("goods_name")
        public String goodsName;
        @SerializedName("color_name")
        public String colorName;
        /**
         * Kept as the server's string, so any total needs parsing first, e.g. "12.50" times
         * quantity 2 gives 25.00.
         */
        @SerializedName("discount_amount")
        public String discountAmount;
        @SerializedName("quantity")
        public int quantity;
        /**
         * With no annotation, Gson would map a "select" key by the field name; when none comes, it
         * starts false and only setSelect changes it.
         */
        public boolean select;

        public int getShoppingCartID() {
            return shoppingCartID;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getColorName() {
            return colorName;
        }

        public String getDiscountAmount() {
            return discountAmount;
        }

        public int getQuantity() {
            return quantity;
        }

        public boolean isSelect() {
            return select;
        }

        public void setShoppingCartID(int shoppingCartID) {
            this.shoppingCartID = shoppingCartID;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setColorName(String colorName) {
            this.colorName = colorName;
        }

        public void setDiscountAmount(String discountAmount) {
            this.discountAmount = discountAmount;
        }

        /**
         * Overwrites the count outright; the caller computes the new value.
         */
        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}

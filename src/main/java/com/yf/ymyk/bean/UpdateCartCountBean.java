/*
 * Holds a shopping-cart id and a quantity as two plain ints, and with no annotations each JSON key
 * is the field name itself.
 */
package com.yf.ymyk.bean;

public class UpdateCartCountBean {
    /**
     * 修改购物车数量Bean
     */
    public int quantity;
    public int shopping_cart_ID;

    public int getQuantity() {
        return quantity;
    }

    public int getShopping_cart_ID() {
        return shopping_cart_ID;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setShopping_cart_ID(int shopping_cart_ID) {
        this.shopping_cart_ID = shopping_cart_ID;
    }
}

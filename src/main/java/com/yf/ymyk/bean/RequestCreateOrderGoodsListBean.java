/*
 * Describes one goods line for an order-creation request: goods id, colour id and quantity. No
 * @SerializedName is present, so a Gson-style serializer emits these exact field names as keys,
 * and renaming a field changes the request body.
 */
package com.yf.ymyk.bean;

public class RequestCreateOrderGoodsListBean {
    public int goods_color_id;
    public int goods_id;
    /**
     * Any int is accepted, including 0 or negative values. No range check is done here.
     */
    public int quantity;

    public int getGoods_color_id() {
        return goods_color_id;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setGoods_color_id(int goods_color_id) {
        this.goods_color_id = goods_color_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}

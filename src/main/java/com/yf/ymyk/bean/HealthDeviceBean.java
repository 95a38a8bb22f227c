/*
 * Holds a list of goods, each parsed into a GoodsBean. No field carries @SerializedName, so Gson's
 * default mapping reads each key by the exact field name. That is why the fields use snake_case
 * like goods_picUrl, and renaming a field changes the key it reads. Missing keys leave strings
 * null and ints 0.
 */
package com.yf.ymyk.bean;

import java.util.List;

/**
 *@描述 健康设备的响应体
 */

public class HealthDeviceBean {

    /**
     * Null, not an empty list, when the response has no goods key, so callers should check before
     * iterating.
     */
    public List<GoodsBean> goods;

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    public static class GoodsBean {
        /**
         * Amounts and sales are kept as strings exactly as sent; goods_class, goods_type and
         * is_hot are ints, and the bean gives no meaning to their values.
         */
        public String discount_amount;
        public String goods_amount;
        public int goods_class;
        public int goods_id;
        /**
         * A link string kept per item; the bean never reads or checks it.
         */
        public String goods_jumpurl;
        public String goods_name;
        public String goods_picUrl;
        public String goods_sales;
        public int goods_type;
        public int is_hot;

        public String getDiscount_amount() {
            return discount_amount;
        }

        public void setDiscount_amount(String discount_amount) {
            this.discount_amount = discount_amount;
        }

        public String getGoods_amount() {
            return goods_amount;
        }

        public void setGoods_amount(String goods_amount) {
            this.goods_amount = goods_amount;
        }

        public int getGoods_class() {
            return goods_class;
        }

        public void setGoods_class(int goods_class) {
            this.goods_class = goods_class;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_jumpurl() {
            return goods_jumpurl;
        }

        public void setGoods_jumpurl(String goods_jumpurl) {
            this.goods_jumpurl = goods_jumpurl;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGoods_picUrl() {
            return goods_picUrl;
        }

        public void setGoods_picUrl(String goods_picUrl) {
            this.goods_picUrl = goods_picUrl;
        }

        public String getGoods_sales() {
            return goods_sales;
        }

        public void setGoods_sales(String goods_sales) {
            this.goods_sales = goods_sales;
        }

        public int getGoods_type() {
            return goods_type;
        }

        public void setGoods_type(int goods_type) {
            this.goods_type = goods_type;
        }

        public int getIs_hot() {
            return is_hot;
        }

        public void setIs_hot(int is_hot) {
            this.is_hot = is_hot;
        }
    }
}

/*
 * Holds the data of one goods item for sharing: its id, name, amounts, sales figure, VIP id and
 * type, two image lists and a list of colour options kept in the nested ColorInfoBean. Every field
 * is public and also has a getter and setter, so callers may read or write it either way. Nothing
 * is checked or computed.
 */
package com.yf.ymyk.bean;

import java.util.List;

public class GoodsShareBean {
    /**
     * Stays null until set. The setter stores the list it is given rather than a copy, so later
     * changes to that list show up here.
     */
    public List<String> goods_images;



    public int vip_id;
    /**
     * Sales and amount values are kept as strings, so a caller must parse them before doing any
     * arithmetic.
     */
    public String goods_sales;
    public int goods_id;
    public int vip_type;
    public String discount_amount;
    public List<ColorInfoBean> colorInfo;

    public List<String> getGoods_detail_images() {
        return goods_detail_images;
    }

    public void setGoods_detail_images(List<String> goods_detail_images) {
        this.goods_detail_images = goods_detail_images;
    }

    /**
     * Declared after its accessors. Java lets a class body use a field before its declaration, so
     * this placement changes nothing.
     */
    public List<String> goods_detail_images;
    public String goods_amount;
    public String goods_name;

    public List<String> getGoods_images() {
        return goods_images;
    }

    public void setGoods_images(List<String> goods_images) {
        this.goods_images = goods_images;
    }

    public int getVip_id() {
        return vip_id;
    }

    public void setVip_id(int vip_id) {
        this.vip_id = vip_id;
    }

    public String getGoods_sales() {
        return goods_sales;
    }

    public void setGoods_sales(String goods_sales) {
        this.goods_sales = goods_sales;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public int getVip_type() {
        return vip_type;
    }

    public void setVip_type(int vip_type) {
        this.vip_type = vip_type;
    }

    public String getDiscount_amount() {
        return discount_amount;
    }

    public void setDiscount_amount(String discount_amount) {
        this.discount_amount = discount_amount;
    }

    public List<ColorInfoBean> getColorInfo() {
        return colorInfo;
    }

    public void setColorInfo(List<ColorInfoBean> colorInfo) {
        this.colorInfo = colorInfo;
    }

    public String getGoods_amount() {
        return goods_amount;
    }

    public void setGoods_amount(String goods_amount) {
        this.goods_amount = goods_amount;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    /**
     * One colour option of the goods: a colour name and its int id. Because the class is static,
     * it can be created without an outer GoodsShareBean.
     */
    public static class ColorInfoBean {
        public String color_name;
        public int goods_color_id;

        public String getColor_name() {
            return color_name;
        }

        public void setColor_name(String color_name) {
            this.color_name = color_name;
        }

        public int getGoods_color_id() {
            return goods_color_id;
        }

        public void setGoods_color_id(int goods_color_id) {
            this.goods_color_id = goods_color_id;
        }
    }
}

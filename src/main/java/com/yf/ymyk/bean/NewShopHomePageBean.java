/*
 * Holds the data for one shop home page: a single middle banner, plus lists of top banners, goods
 * and hot goods, each modeled by a nested static class below. Every field is public and paired
 * with a getter and setter that only read or assign it, with no checks and no copying of list
 * references, so direct field access and accessor calls behave the same. The field names keep the
 * snake_case spelling of their keys, so renaming one changes any lookup that goes by field name.
 */
package com.yf.ymyk.bean;

import java.util.List;

public class NewShopHomePageBean {

    /**
     * banner_mid is a single object, unlike the three list fields. Nothing in this class
     * initializes any field, so each stays null until assigned, and callers must handle null as
     * well as empty lists.
     */
    public BannerMidBean banner_mid;
    public List<BannerTopBean> banner_top;
    public List<GoodsBean> goods;
    public List<HotGoodsBean> hot_goods;

    /**
     * Getters return the stored reference itself, so a change a caller makes to a returned list is
     * seen through this object as well.
     */
    public BannerMidBean getBanner_mid() {
        return banner_mid;
    }

    public List<BannerTopBean> getBanner_top() {
        return banner_top;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public List<HotGoodsBean> getHot_goods() {
        return hot_goods;
    }

    /**
     * Setters store whatever reference is passed, including null, without copying it.
     */
    public void setBanner_mid(BannerMidBean banner_mid) {
        this.banner_mid = banner_mid;
    }

    public void setBanner_top(List<BannerTopBean> banner_top) {
        this.banner_top = banner_top;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    public void setHot_goods(List<HotGoodsBean> hot_goods) {
        this.hot_goods = hot_goods;
    }

    /**
     * Has the same four fields as BannerTopBean but is a separate type, so a change to one class
     * is not reflected in the other.
     */
    public static class BannerMidBean {

        /**
         * An int that defaults to 0 when never set; no value of it is interpreted anywhere in this
         * file.
         */
        public int banner_type;
        /**
         * Stored as given, with no URL validation here.
         */
        public String jumpurl;
        public String banner_position;
        public String banner_url;

        public int getBanner_type() {
            return banner_type;
        }

        public String getJumpurl() {
            return jumpurl;
        }

        public String getBanner_position() {
            return banner_position;
        }

        public String getBanner_url() {
            return banner_url;
        }

        public void setBanner_type(int banner_type) {
            this.banner_type = banner_type;
        }

        public void setJumpurl(String jumpurl) {
            this.jumpurl = jumpurl;
        }

        public void setBanner_position(String banner_position) {
            this.banner_position = banner_position;
        }

        public void setBanner_url(String banner_url) {
            this.banner_url = banner_url;
        }
    }

    /**
     * Type of each entry in banner_top. Its field set matches BannerMidBean, and keeping the two
     * classes in step has to be done by hand.
     */
    public static class BannerTopBean {

        public int banner_type;
        public String jumpurl;
        public String banner_position;
        public String banner_url;

        public int getBanner_type() {
            return banner_type;
        }

        public String getJumpurl() {
            return jumpurl;
        }

        public String getBanner_position() {
            return banner_position;
        }

        public String getBanner_url() {
            return banner_url;
        }

        public void setBanner_type(int banner_type) {
            this.banner_type = banner_type;
        }

        public void setJumpurl(String jumpurl) {
            this.jumpurl = jumpurl;
        }

        public void setBanner_position(String banner_position) {
            this.banner_position = banner_position;
        }

        public void setBanner_url(String banner_url) {
            this.banner_url = banner_url;
        }
    }

    /**
     * Type of each entry in goods. Ids, type, class and is_hot are ints, while amounts and sales
     * are kept as strings exactly as received, so any arithmetic on them needs parsing first and
     * must handle null or non-numeric text.
     */
    public static class GoodsBean {

        public int goods_type;
        public int goods_id;
        /**
         * goods_amount and discount_amount are both strings. A price difference such as "99.00"
         * minus "79.00" has to be parsed before it can be subtracted.
         */
        public String goods_amount;
        public String goods_sales;
        public String goods_name;
        public String discount_amount;
        public int goods_class;
        /**
         * is_hot is an int flag rather than a boolean; it defaults to 0 and its values are not
         * checked here.
         */
        public int is_hot;
        public String goods_picUrl;
        public String goods_jumpurl;

        public int getGoods_type() {
            return goods_type;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public String getGoods_amount() {
            return goods_amount;
        }

        public String getGoods_sales() {
            return goods_sales;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getDiscount_amount() {
            return discount_amount;
        }

        public int getGoods_class() {
            return goods_class;
        }

        public int getIs_hot() {
            return is_hot;
        }

        public String getGoods_picUrl() {
            return goods_picUrl;
        }

        public String getGoods_jumpurl() {
            return goods_jumpurl;
        }

        public void setGoods_type(int goods_type) {
            this.goods_type = goods_type;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public void setGoods_amount(String goods_amount) {
            this.goods_amount = goods_amount;
        }

        public void setGoods_sales(String goods_sales) {
            this.goods_sales = goods_sales;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public void setDiscount_amount(String discount_amount) {
            this.discount_amount = discount_amount;
        }

        public void setGoods_class(int goods_class) {
            this.goods_class = goods_class;
        }

        public void setIs_hot(int is_hot) {
            this.is_hot = is_hot;
        }

        public void setGoods_picUrl(String goods_picUrl) {
            this.goods_picUrl = goods_picUrl;
        }

        public void setGoods_jumpurl(String goods_jumpurl) {
            this.goods_jumpurl = goods_jumpurl;
        }
    }

    /**
     * Type of each entry in hot_goods. Its fields are the same as GoodsBean's, but the two types
     * are distinct, so a GoodsBean cannot go into hot_goods without copying its fields one by one.
     */
    public static class HotGoodsBean {

        public int goods_type;
        public int goods_id;
        public String goods_amount;
        public String goods_sales;
        public String goods_name;
        public String discount_amount;
        public int goods_class;
        public int is_hot;
        public String goods_picUrl;
        public String goods_jumpurl;

        public int getGoods_type() {
            return goods_type;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public String getGoods_amount() {
            return goods_amount;
        }

        public String getGoods_sales() {
            return goods_sales;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getDiscount_amount() {
            return discount_amount;
        }

        public int getGoods_class() {
            return goods_class;
        }

        public int getIs_hot() {
            return is_hot;
        }

        public String getGoods_picUrl() {
            return goods_picUrl;
        }

        public String getGoods_jumpurl() {
            return goods_jumpurl;
        }

        public void setGoods_type(int goods_type) {
            this.goods_type = goods_type;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public void setGoods_amount(String goods_amount) {
            this.goods_amount = goods_amount;
        }

        public void setGoods_sales(String goods_sales) {
            this.goods_sales = goods_sales;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public void setDiscount_amount(String discount_amount) {
            this.discount_amount = discount_amount;
        }

        public void setGoods_class(int goods_class) {
            this.goods_class = goods_class;
        }

        public void setIs_hot(int is_hot) {
            this.is_hot = is_hot;
        }

        public void setGoods_picUrl(String goods_picUrl) {
            this.goods_picUrl = goods_picUrl;
        }

        public void setGoods_jumpurl(String goods_jumpurl) {
            this.goods_jumpurl = goods_jumpurl;
        }
    }
}

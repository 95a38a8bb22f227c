/*
 * Holds a goods id and a list of trial goods entries. Each ListBean gives an entry's id, amount,
 * model, name and picture URL, parsed by Gson from keys equal to the field names. Each ListBean
 * also carries a boolean type that the JSON may or may not supply.
 */
package com.yf.ymyk.bean;

import java.util.List;

public class TryVipDeviceBean {


    public int goods_id;
    /**
     * Null when the response has no list key.
     */
    public List<ListBean> list;

    public int getGoods_id() {
        return goods_id;
    }


    public List<ListBean> getList() {
        return list;
    }


    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }


    public void setList(List<ListBean> list) {
        this.list = list;
    }


    public static class ListBean {

        /**
         * The amount is kept as the string received, so parse it before any arithmetic.
         */
        public String try_goods_amount;
        public int try_goods_id;
        public String try_goods_model;
        public String try_goods_name;
        public String try_goods_picUrl;
        /**
         * Gson creates ListBean through its implicit no-argument constructor, so this initializer
         * runs. type stays false unless the JSON carries a type key or setType is called.
         */
        public boolean type=false;

        public String getTry_goods_amount() {
            return try_goods_amount;
        }

        public int getTry_goods_id() {
            return try_goods_id;
        }

        public String getTry_goods_model() {
            return try_goods_model;
        }

        public String getTry_goods_name() {
            return try_goods_name;
        }

        public String getTry_goods_picUrl() {
            return try_goods_picUrl;
        }

        public boolean isType() {
            return type;
        }

        public void setTry_goods_amount(String try_goods_amount) {
            this.try_goods_amount = try_goods_amount;
        }

        public void setTry_goods_id(int try_goods_id) {
            this.try_goods_id = try_goods_id;
        }

        public void setTry_goods_model(String try_goods_model) {
            this.try_goods_model = try_goods_model;
        }

        public void setTry_goods_name(String try_goods_name) {
            this.try_goods_name = try_goods_name;
        }

        public void setTry_goods_picUrl(String try_goods_picUrl) {
            this.try_goods_picUrl = try_goods_picUrl;
        }

        public void setType(boolean type) {
            this.type = type;
        }
    }
}

/*
 * Gson reads the "list" array into ListBean rows. Each row pairs a numeric goods_type, the value a
 * tab stands for, with type_name, the text shown on it.
 */
package com.yf.ymyk.bean;

import java.util.List;

/**
 * Goods types of a goods class, one tab each on the health device screen. Field names are the JSON
 * keys.
 */
public class HealthDeviceTitleBean {

    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        /**
         * Gson leaves an int field at its default, so this is 0 when the key is absent.
         */
        public int goods_type;
        public String type_name;

        public int getGoods_type() {
            return goods_type;
        }

        public String getType_name() {
            return type_name;
        }

        public void setGoods_type(int goods_type) {
            this.goods_type = goods_type;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }
    }
}

/*
 * Gson reads the "list" array into ListBean rows. @SerializedName maps the server's snake_case
 * keys onto camelCase fields and must match the server's spelling exactly.
 */
package com.yf.ymyk.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Labels of the nursing home screen, one tab each. The server spells the keys "lable".
 */
public class NurseHomeLabelBean {

    @SerializedName("list")
    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        /**
         * 0 when the key is missing; change the annotation's spelling and Gson finds nothing,
         * leaving every id at 0.
         */
        @SerializedName("lable_id")
        public int lableId;
        /**
         * Null when the key is absent.
         */
        @SerializedName("lable_name")
        public String lableName;

        public int getLableId() {
            return lableId;
        }

        public String getLableName() {
            return lableName;
        }

        public void setLableId(int lableId) {
            this.lableId = lableId;
        }

        public void setLableName(String lableName) {
            this.lableName = lableName;
        }
    }
}

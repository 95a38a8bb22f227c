/*
 * Gson reads the "list" array into ListBean rows, mapping sickness_id and sickness_name onto
 * camelCase fields through @SerializedName. Each row is one disease the user can pick, with its id
 * and the text to show.
 */
package com.yf.ymyk.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Diseases offered in the nursing appointment picker.
 */
public class SicknessListBean {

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
         * Gson leaves this at 0 when the key is absent, which cannot be told apart from a real id
         * of 0.
         */
        @SerializedName("sickness_id")
        public int sicknessId;
        @SerializedName("sickness_name")
        public String sicknessName;

        public int getSicknessId() {
            return sicknessId;
        }

        public String getSicknessName() {
            return sicknessName;
        }

        public void setSicknessId(int sicknessId) {
            this.sicknessId = sicknessId;
        }

        public void setSicknessName(String sicknessName) {
            this.sicknessName = sicknessName;
        }
    }
}

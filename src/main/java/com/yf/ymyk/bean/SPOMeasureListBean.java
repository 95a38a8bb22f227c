/*
 * Holds one measurement record: a start time, an end time and a state, all kept as text, plus a
 * list of grouped value entries. Gson fills the fields from the annotated JSON keys and creates
 * one ValueslistBean for each array element. The class does no checking, so nothing ensures the
 * start precedes the end or that the list has entries.
 */
package com.yf.ymyk.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SPOMeasureListBean {

    /**
     * Times are stored as raw strings. Turning them into dates is up to the caller, which must
     * know the format the server sends.
     */
    @SerializedName("end_time")
    public String endTime;
    @SerializedName("start_time")
    public String startTime;
    @SerializedName("state")
    public String state;
    /**
     * An absent key leaves this null, while an empty JSON array gives an empty list, so callers
     * should handle both cases.
     */
    @SerializedName("valueslist")
    public List<ValueslistBean> valueslist;

    public String getEndTime() {
        return endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getState() {
        return state;
    }

    /**
     * Returns the stored list itself, so changes made by the caller are visible through this bean.
     */
    public List<ValueslistBean> getValueslist() {
        return valueslist;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setValueslist(List<ValueslistBean> valueslist) {
        this.valueslist = valueslist;
    }

    /**
     * Holds three groups of three ints, each an average, a maximum and a minimum. The key prefixes
     * sit in different places in average keys and max/min keys, for example "avghrcord" against
     * "hrmaxcord" and "hrmincord", so the annotations must be copied exactly.
     */
    public static class ValueslistBean {

        /**
         * Every field is primitive, so any missing key reads as 0.
         */
        @SerializedName("avgcord")
        public int avgcord;
        @SerializedName("avghrcord")
        public int avghrcord;
        @SerializedName("avgpicord")
        public int avgpicord;
        @SerializedName("hrmaxcord")
        public int hrmaxcord;
        @SerializedName("hrmincord")
        public int hrmincord;
        @SerializedName("maxcord")
        public int maxcord;
        @SerializedName("mincord")
        public int mincord;
        @SerializedName("pimaxcord")
        public int pimaxcord;
        @SerializedName("pimincord")
        public int pimincord;

        public int getAvgcord() {
            return avgcord;
        }

        public int getAvghrcord() {
            return avghrcord;
        }

        public int getAvgpicord() {
            return avgpicord;
        }

        public int getHrmaxcord() {
            return hrmaxcord;
        }

        public int getHrmincord() {
            return hrmincord;
        }

        public int getMaxcord() {
            return maxcord;
        }

        public int getMincord() {
            return mincord;
        }

        public int getPimaxcord() {
            return pimaxcord;
        }

        public int getPimincord() {
            return pimincord;
        }

        public void setAvgcord(int avgcord) {
            this.avgcord = avgcord;
        }

        public void setAvghrcord(int avghrcord) {
            this.avghrcord = avghrcord;
        }

        public void setAvgpicord(int avgpicord) {
            this.avgpicord = avgpicord;
        }

        public void setHrmaxcord(int hrmaxcord) {
            this.hrmaxcord = hrmaxcord;
        }

        public void setHrmincord(int hrmincord) {
            this.hrmincord = hrmincord;
        }

        public void setMaxcord(int maxcord) {
            this.maxcord = maxcord;
        }

        public void setMincord(int mincord) {
            this.mincord = mincord;
        }

        public void setPimaxcord(int pimaxcord) {
            this.pimaxcord = pimaxcord;
        }

        public void setPimincord(int pimincord) {
            this.pimincord = pimincord;
        }
    }
}

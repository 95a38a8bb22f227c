/*
 * Holds a monitoring record's detail as Gson reads it. It has two time series, hrList and
 * spo2List, whose entries pair an integer record_data with a record_time string, plus integer
 * minimum, maximum and average figures and three text state fields. The summary figures and states
 * are stored exactly as sent. Nothing here computes them from the lists, so the lists and the
 * figures are only as consistent as the server makes them. A missing numeric key leaves its field
 * at 0, and a missing list or state leaves it null.
 */
package com.yf.ymyk.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecordDetailAllDataBean {
    @SerializedName("hrList")
    public List<HrListBean> hrList;
    @SerializedName("spo2List")
    public List<Spo2ListBean> spo2List;

    /**
     * The minimum, maximum and average fields are whole ints, so they can hold no fractional part.
     */
    @SerializedName("avgcord")
    public int avgcord;//平均呼吸率
    @SerializedName("maxcord")
    public int maxcord;//最高呼吸率
    @SerializedName("mincord")
    public int mincord;//最低呼吸率

    @SerializedName("hrmaxcord")
    public int hrmaxcord;//最高心率
    @SerializedName("hrmincord")
    public int hrmincord;//最低心率
    @SerializedName("avghrcord")
    public int avghrcord;//平均心率

    @SerializedName("pimaxcord")
    public int pimaxcord;//最高血氧值%
    @SerializedName("pimincord")
    public int pimincord;//最低血氧值%
    @SerializedName("avgpicord")
    public int avgpicord;//平均血氧值%

    /**
     * The three state fields are free text, with no fixed set of values checked here.
     */
    @SerializedName("pistate")
    public String pistate;//血氧状态

    @SerializedName("hrstate")
    public String hrstate;//心率状态

    @SerializedName("sop2state")
    public String sop2state;//呼吸状态

    public int getAvgcord() {
        return avgcord;
    }

    public int getAvghrcord() {
        return avghrcord;
    }

    public int getAvgpicord() {
        return avgpicord;
    }

    public List<HrListBean> getHrList() {
        return hrList;
    }

    public int getHrmaxcord() {
        return hrmaxcord;
    }

    public int getHrmincord() {
        return hrmincord;
    }

    public String getHrstate() {
        return hrstate;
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

    public String getPistate() {
        return pistate;
    }

    public String getSop2state() {
        return sop2state;
    }

    public List<Spo2ListBean> getSpo2List() {
        return spo2List;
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

    public void setHrList(List<HrListBean> hrList) {
        this.hrList = hrList;
    }

    public void setHrmaxcord(int hrmaxcord) {
        this.hrmaxcord = hrmaxcord;
    }

    public void setHrmincord(int hrmincord) {
        this.hrmincord = hrmincord;
    }

    public void setHrstate(String hrstate) {
        this.hrstate = hrstate;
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

    public void setPistate(String pistate) {
        this.pistate = pistate;
    }

    public void setSop2state(String sop2state) {
        this.sop2state = sop2state;
    }

    public void setSpo2List(List<Spo2ListBean> spo2List) {
        this.spo2List = spo2List;
    }

    /**
     * Each sample pairs an int value with its time as an unparsed string. Ordering or date
     * handling is left to the caller.
     */
    public static class Spo2ListBean {
        @SerializedName("record_data")
        public int recordData;
        @SerializedName("record_time")
        public String recordTime;

        public int getRecordData() {
            return recordData;
        }

        public String getRecordTime() {
            return recordTime;
        }

        public void setRecordData(int recordData) {
            this.recordData = recordData;
        }

        public void setRecordTime(String recordTime) {
            this.recordTime = recordTime;
        }
    }

    /**
     * Has the same shape as Spo2ListBean but is a separate class, so the two series cannot be
     * mixed in one typed list.
     */
    public static class HrListBean {
        @SerializedName("record_data")
        public int recordData;
        @SerializedName("record_time")
        public String recordTime;

        public int getRecordData() {
            return recordData;
        }

        public String getRecordTime() {
            return recordTime;
        }

        public void setRecordData(int recordData) {
            this.recordData = recordData;
        }

        public void setRecordTime(String recordTime) {
            this.recordTime = recordTime;
        }
    }
}

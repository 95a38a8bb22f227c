/*
 * Holds a set of time ranges as Gson reads it: start/end string pairs under "list" and a count
 * under "total". The times stay strings, and nothing here parses, sorts or validates them. total
 * is taken as sent rather than from the list size, so it may count more entries than this list
 * holds.
 */
package com.yf.ymyk.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecordDetailTimeBean {
    @SerializedName("list")
    public List<ListBean> list;
    @SerializedName("total")
    public int total;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * A single range. Nothing here checks that endTime falls after startTime.
     */
    public static class ListBean{
        @SerializedName("start_time")
        public String startTime;
        @SerializedName("end_time")
        public String endTime;

        public String getEndTime() {
            return endTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }
    }
}

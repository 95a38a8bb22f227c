/*
 * Holds one event: the device it came from, its type, a Tag of Start, Append or End, an id, a
 * start and end time and optional extras. The SampleData readings are gathered in dataList through
 * addData. getAvgHeartRate averages the "HR" values over that list.
 */
package com.brirotro.sdk.model;

import com.brirotro.sdk.common.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class Event implements Serializable {
    public Device device;                  //设备信息
    public EventType eventType;
    public Tag eventTag;

    /**
     * 每一个Event(事件或超命令)的唯一ID
     */
    public long eventId;
    public long startTime;
    public long endTime;
    public boolean flash;                  //是否由flash获取
    /**
     * 事件(事件或超命令)附带的额外信息
     */
    public String extras;

    public ArrayList<SampleData> dataList = new ArrayList<>();

    public void addData(SampleData data) {
        dataList.add(data);
    }

    /**
     * Adds up the integer "HR" value of every sample and divides by the count, e.g. samples with
     * 70 and 80 give 75.0. An empty list gives NaN (0 / 0.0). A sample with no "HR" entry throws
     * NullPointerException when the value is unboxed.
     */
    public double getAvgHeartRate() {
        int total = 0;
        for (int i = 0; i < dataList.size(); i++) {
            SampleData elem = dataList.get(i);
            total += (Integer) elem.getData("HR");
        }

        // Multiplying the count by 1.0 forces floating-point division, so a result such as 75.5 is
        // not cut to 75.
        return total / (dataList.size() * 1.0);
    }

    public ArrayList<SampleData> getDataList() {
        return dataList;
    }

    public Device getDevice() {
        return device;
    }

    /**
     * Boxes the primitive endTime, so the returned Long is never null; getStartTime does the same.
     */
    public Long getEndTime() {
        return endTime;
    }

    public long getEventId() {
        return eventId;
    }

    public Tag getEventTag() {
        return eventTag;
    }

    public EventType getEventType() {
        return eventType;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public void setEventTag(Tag eventTag) {
        this.eventTag = eventTag;
    }

    @Override
    public String toString() {
        // Extras are printed only when StringUtils.isEmpty reports them non-empty, and the sample
        // list is shown by its size alone, not its contents.
        return "Event{" +
                "device=" + device +
                ", eventType=" + eventType +
                ", eventTag=" + eventTag +
                ", eventId=" + eventId +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", flash=" + flash +
                (StringUtils.isEmpty(extras) ? "" : (", extras=" + extras)) +
                ", dataList.size=" + dataList.size() +
                '}';
    }

    public enum Tag {
        Start,
        Append,
        End
    }

    public enum EventType {
        Unknown,
        Unclassified,
        Normal,
        Activity,
        Pause,
        AFib,
    }
}

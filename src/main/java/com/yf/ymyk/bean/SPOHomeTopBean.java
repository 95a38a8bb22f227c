/*
 * Holds one JSON object of four integer summary readings plus a text state, mapped by Gson through
 * the @SerializedName keys; it has no logic of its own.
 */
package com.yf.ymyk.bean;

import com.google.gson.annotations.SerializedName;

public class SPOHomeTopBean {

    /**
     * Primitive ints: an absent key reads as 0, the same as a real zero reading.
     */
    @SerializedName("avgcord")
    public int avgcord;
    @SerializedName("avghrcord")
    public int avghrcord;
    @SerializedName("maxcord")
    public int maxcord;
    @SerializedName("mincord")
    public int mincord;
    /**
     * state is the only reference field, so an absent key leaves it null.
     */
    @SerializedName("state")
    public String state;

    public int getAvgcord() {
        return avgcord;
    }

    public int getAvghrcord() {
        return avghrcord;
    }

    public int getMaxcord() {
        return maxcord;
    }

    public int getMincord() {
        return mincord;
    }

    public String getState() {
        return state;
    }

    public void setAvgcord(int avgcord) {
        this.avgcord = avgcord;
    }

    public void setAvghrcord(int avghrcord) {
        this.avghrcord = avghrcord;
    }

    public void setMaxcord(int maxcord) {
        this.maxcord = maxcord;
    }

    public void setMincord(int mincord) {
        this.mincord = mincord;
    }

    public void setState(String state) {
        this.state = state;
    }
}

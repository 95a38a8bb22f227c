/*
 * Holds one saturation and pulse reading with its time; the marker view reads these getters to
 * build its popup text.
 */
package com.yf.ymyk.ui.recovery.model;

import java.util.Date;

public class OxygenDetailModel {
    public int spo2;
    public int pr;
    public Date time;

    public int getPr() {
        return pr;
    }

    public int getSpo2() {
        return spo2;
    }

    public Date getTime() {
        return time;
    }

    public void setPr(int pr) {
        this.pr = pr;
    }

    public void setSpo2(int spo2) {
        this.spo2 = spo2;
    }

    public void setTime(Date time) {
        this.time = time;
    }
}

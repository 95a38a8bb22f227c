/*
 * Plain holder whose three public fields the picker fills by hand. enable says whether the slot
 * may be picked at all, and select whether it is the current pick; the setters change each flag on
 * its own without touching the other.
 */
package com.yf.ymyk.bean;

/**
 * One slot of the service time picker, built on screen rather than read from the server. name is
 * "yyyy-MM-dd HH:mm:ss": the day list shows its date part, the time list its hour and minute.
 */
public class ChooseServiceTimeBean {

    public String name;
    public boolean enable;
    public boolean select;

    public String getName() {
        return name;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isSelect() {
        return select;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

/*
 * Pairs a relation name with its chip's check state. The setters only assign, so keeping a single
 * chip selected is up to whoever toggles them.
 */
package com.yf.ymyk.bean;

/**
 * One preset relation name (father, mother, spouse ...) offered as a chip; select marks the chosen
 * one. Built on screen, not read from the server.
 */
public class EditFamilyRemarkBean {

    public String name;
    public boolean select;

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

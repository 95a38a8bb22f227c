/*
 * Gives subclasses a toString that serializes their fields to JSON with Gson.
 */
package com.yf.ymyk.ui.recovery.model;

import com.google.gson.Gson;

import java.io.Serializable;

public class BaseModel implements Serializable {
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}

/*
 * Holds a name, a code and a list of ECG values as strings, in the shape Gson reads or writes
 * through the annotated keys.
 */
package com.yf.ymyk.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SendECGBean {

    @SerializedName("code")
    public String code;
    /**
     * Each value is kept as String, so a sample's text passes through unchanged with no numeric
     * check.
     */
    @SerializedName("ecgValues")
    public List<String> ecgValues;
    @SerializedName("name")
    public String name;

    public String getCode() {
        return code;
    }

    public List<String> getEcgValues() {
        return ecgValues;
    }

    public String getName() {
        return name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setEcgValues(List<String> ecgValues) {
        this.ecgValues = ecgValues;
    }

    public void setName(String name) {
        this.name = name;
    }
}

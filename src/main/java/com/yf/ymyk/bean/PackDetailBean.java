/*
 * Holds one material pack as Gson reads it: an integer id, a list of description strings and a
 * price kept as text. The three @SerializedName keys must match the server's field names, and the
 * accessors only read and write the public fields.
 */
package com.yf.ymyk.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PackDetailBean {
    @SerializedName("material_pack_id")
    public int materialPackId;
    @SerializedName("material_pack_info")
    public List<String> materialPackInfo;
    @SerializedName("material_pack_amount")
    public String materialPackAmount;

    public String getMaterialPackAmount() {
        return materialPackAmount;
    }

    public int getMaterialPackId() {
        return materialPackId;
    }

    public List<String> getMaterialPackInfo() {
        return materialPackInfo;
    }

    public void setMaterialPackAmount(String materialPackAmount) {
        this.materialPackAmount = materialPackAmount;
    }

    public void setMaterialPackId(int materialPackId) {
        this.materialPackId = materialPackId;
    }

    public void setMaterialPackInfo(List<String> materialPackInfo) {
        this.materialPackInfo = materialPackInfo;
    }
}

/*
 * Gson-mapped device record with model, name, picture URL, relation ID and remaining times;
 * remain_times is kept as a String, so numeric use requires parsing.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

data class DeviceInfo(
    @SerializedName("device_model")
    val deviceModel: String,
    @SerializedName("device_name")
    val deviceName: String,
    @SerializedName("device_picurl")
    val devicePicurl: String,
    @SerializedName("device_relation_ID")
    val deviceRelationID: String,
    @SerializedName("remain_times")
    val remainTimes: String
)

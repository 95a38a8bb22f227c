/*
 * Gson maps one ECG detail JSON object into this class, turning its "ecgData" array into EcgData
 * items.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

/**
 * Heart-rate values such as hrAvg and hrMax stay strings, as the JSON gives them; only the two
 * image fields may be null.
 */
data class EcgDetailBean (
    @SerializedName("ecgData")
    val ecgDataList: List<EcgData>,
    @SerializedName("ecgImg")
    val ecgImg: String?,
    @SerializedName("ecgImg_3s")
    val ecgImg3s: String?,
    @SerializedName("hr_avg")
    val hrAvg: String,
    @SerializedName("hr_heartbeat_rate")
    val hrHeartbeatRate: String,
    @SerializedName("hr_max")
    val hrMax: String,
    @SerializedName("hr_min")
    val hrMin: String,
    @SerializedName("hr_normal_rate")
    val hrNormalRate: String,
    @SerializedName("hr_slow_rate")
    val hrSlowRate: String,
    @SerializedName("title")
    val title: String)

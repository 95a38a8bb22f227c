/*
 * Maps one record entry from JSON; ecgImg3s is the only field typed nullable, so callers must
 * check it before use.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

data class EcgNormalList(
    @SerializedName("ecg_data_ID")
    val ecgDataID: Int,
    @SerializedName("ecgImg_3s")
    val ecgImg3s: String?,
    @SerializedName("hr_avg")
    val hrAvg: String,
    @SerializedName("is_healthy")
    val isHealthy: Int,
    @SerializedName("record_date")
    val recordDate: String
)

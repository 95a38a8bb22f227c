package com.yf.ymyk.bean.vp

import com.google.gson.annotations.SerializedName

/**
 * One reading sent to the server in the "list" of a device upload, next to "monitors_ID": the value
 * as text, the measurement type and the time it was taken. The keys follow PatientScoreUpBean's
 * record_* naming.
 */
data class DeviceUpInfoBean(
    @SerializedName("record_data")
    val recordData: String,
    @SerializedName("record_type")
    val recordType: Int,
    @SerializedName("record_time")
    val recordTime: String
)

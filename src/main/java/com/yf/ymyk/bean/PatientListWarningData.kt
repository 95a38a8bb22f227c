/*
 * One warning record from JSON: integer device and warning type codes, the device name, and the
 * recorded value and date as strings.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

data class PatientListWarningData(
    @SerializedName("device_type")
    val deviceType: Int,
    @SerializedName("record_data")
    val recordData: String,
    @SerializedName("record_date")
    val recordDate: String,
    @SerializedName("warning_type")
    val warningType: Int,
    @SerializedName("device_name")
    val deviceName: String
)

/*
 * Wraps a nullable list of warning records read from the JSON key list.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

data class PatientListWarningBean(
    @SerializedName("list")
    val list: List<PatientListWarningData>?
)

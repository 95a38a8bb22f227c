/*
 * Gson maps one calendar entry from JSON: an integer is_click flag and a record_date string.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

data class PatientCalendarData(
    @SerializedName("is_click")
    val isClick: Int,
    @SerializedName("record_date")
    val recordDate: String
)

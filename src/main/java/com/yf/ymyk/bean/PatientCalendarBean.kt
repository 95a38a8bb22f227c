/*
 * Wraps the JSON list of PatientCalendarData entries, which is null when absent.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

data class PatientCalendarBean
    (
    @SerializedName("list")
    val list: List<PatientCalendarData>?


)

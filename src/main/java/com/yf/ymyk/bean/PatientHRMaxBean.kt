/*
 * Gson maps the hr_max and hr_min JSON fields into two strings, left unparsed.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

data class PatientHRMaxBean(
    @SerializedName("hr_max")
    val hrMax: String,
    @SerializedName("hr_min")
    val hrMin: String
)

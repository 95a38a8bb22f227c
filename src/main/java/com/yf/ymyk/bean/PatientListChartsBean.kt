/*
 * Wraps a nullable list of chart points read from the JSON key list.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

data class PatientListChartsBean(
    @SerializedName("list")
    val list: List<PatientListChartsData>?
)

/*
 * Wraps a nullable list of PatientScoreData entries read from the JSON key list.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

data class PatientScoreBean(
    @SerializedName("list")
    val list: List<PatientScoreData>?
)

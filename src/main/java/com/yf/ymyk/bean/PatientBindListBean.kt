/*
 * Wraps the JSON list of PatientBindListData entries, which is null when absent.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

data class PatientBindListBean
    (
    @SerializedName("list")
    val list: List<PatientBindListData>?


)

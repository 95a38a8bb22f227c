/*
 * Gson-mapped response with nullable normal and warning record lists, an integer score and an
 * is_bind flag; Serializable, like its PatientListData elements.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PatientListDataBean(
    @SerializedName("normalList")
    val normalListData: List<PatientListData>?,
    @SerializedName("score")
    val score: Int,
    @SerializedName("is_bind")
    val isBind: Int,
    @SerializedName("warningList")
    val warningListData: List<PatientListData>?
):Serializable

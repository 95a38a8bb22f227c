/*
 * Gson model of one hospital, with the nested AppointHospitalDeptList entries decoded from its
 * "list" key.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Implements java.io.Serializable so instances can go through Java serialization; hospitalPicUrl
 * is the only nullable property.
 */
data class AppointHospitalDeptBean(
    @SerializedName("hospital_grade")
    val hospitalGrade: String,
    @SerializedName("hospital_ID")
    val hospitalID: Int,
    @SerializedName("hospital_name")
    val hospitalName: String,
    @SerializedName("hospital_picurl")
    val hospitalPicUrl: String?,
    @SerializedName("list")
    val list: MutableList<AppointHospitalDeptList>
) : Serializable

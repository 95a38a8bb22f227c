/*
 * Holds one order's details as Gson reads them from JSON. Each property is filled from the key
 * named in its SerializedName annotation, so JSON keys and Kotlin names can differ.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every property is nullable, so a JSON key that is missing or null leaves that property null and
 * callers must check before use. Implementing Serializable lets a whole instance go through Java
 * serialization.
 */
data class OrderPushDetailBean
    (
    @SerializedName("amount_consult")
    val amountConsult: String?,
    @SerializedName("before_disease")
    val beforeDisease: String?,
    @SerializedName("before_hospital")
    val beforeHospital: String?,
    @SerializedName("imageUrl")
    val imageUrl: List<String>?,
    @SerializedName("order_ID")
    val orderID: Int?,
    @SerializedName("order_type")
    val orderType: Int?,
    @SerializedName("order_status")
    val orderStatus: Int?,
    @SerializedName("order_time")
    val orderTime: String?,
    @SerializedName("video_date")
    val videoDte: String?,
    @SerializedName("patient_age")
    val patientAge: String?,
    @SerializedName("patient_birthday")
    val patientBirthday: String?,
    @SerializedName("patient_name")
    val patientName: String?,
    @SerializedName("patient_sex")
    val patientSex: Int?,
    @SerializedName("questions_times")
    val questionsTimes: Int?,
    @SerializedName("remark")
    val remark: String?,
    @SerializedName("video_status")
    val videoStatus: Int?,
    @SerializedName("video_time")
    val videoTime: String?
) : Serializable

/*
 * Gson-mapped hospital record that carries its department list, and is Serializable so whole
 * instances can go through Java serialization.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Only hospitalPicurl is nullable; Java serialization of an instance also needs every DeptInfo
 * element to be serializable.
 */
data class HospitalAllListBean(@SerializedName("deptInfo") val deptInfo: List<DeptInfo>,
                               @SerializedName("hospital_grade") val hospitalGrade: String,
                               @SerializedName("hospital_ID") val hospitalID: Int,
                               @SerializedName("hospital_name") val hospitalName: String,
                               @SerializedName("hospital_picurl") val hospitalPicurl: String?):Serializable

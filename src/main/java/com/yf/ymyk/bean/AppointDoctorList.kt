/*
 * Gson model of one doctor record that maps keys such as dept_ID and member_name onto camelCase
 * properties.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

/**
 * memberPicUrl is the only nullable property, so a null member_picUrl is allowed and readers must
 * handle null; the three IDs and sex are read as integers.
 */
data class AppointDoctorList(
    @SerializedName("dept_ID")
    val deptID: Int,
    @SerializedName("dept_name")
    val deptName: String,
    @SerializedName("doctor_ID")
    val doctorID: Int,
    @SerializedName("hospital_ID")
    val hospitalID: Int,
    @SerializedName("hospital_title")
    val hospitalTitle: String,
    @SerializedName("member_field")
    val memberField: String,
    @SerializedName("member_name")
    val memberName: String,
    @SerializedName("member_picUrl")
    val memberPicUrl: String?,
    @SerializedName("member_title")
    val memberTitle: String,
    @SerializedName("sex")
    val sex: Int
)

/*
 * Gson-mapped group of hospital departments that share one department type, carrying the type's
 * code and display name.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AppointHospitalDeptList(
    @SerializedName("dept_type")
    val deptType: Int,
    @SerializedName("dept_type_name")
    val deptTypeName: String,
    @SerializedName("hospitalDeptInfo")
    val hospitalDeptInfoList: List<HospitalDeptInfo>
):Serializable

/*
 * Gson-mapped department ID and name, Serializable so it can sit inside serialized objects.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class HospitalDeptInfo(
        @SerializedName("dept_ID") val deptID: Int,
        @SerializedName("dept_name") val deptName: String
):Serializable

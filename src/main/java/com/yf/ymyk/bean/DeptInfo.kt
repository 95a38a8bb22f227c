/*
 * Gson-mapped department with an optional member list; isSelected has no annotation, so Gson reads
 * the key "isSelected", and it stays mutable.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class DeptInfo(
    @SerializedName("dept_name")
    val deptName: String,
    @SerializedName("dept_ID")
    val deptID: String,
    @SerializedName("memberInfo")
    val memberInfo: List<MemberInfo>?,
    var isSelected: Boolean
):Serializable

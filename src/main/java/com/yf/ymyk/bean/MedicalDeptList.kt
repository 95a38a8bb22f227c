/*
 * Maps one department entry with Gson; isSelected has no SerializedName, so Gson matches it by
 * field name, and it is a var so it can change after parsing.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

data class MedicalDeptList(
    @SerializedName("dept_ID")
    val deptID: Int,
    @SerializedName("dept_name")
    val deptName: String,
    //是否选中
    var isSelected: Boolean
)

/*
 * Holds a Gson-mapped response whose "list" key carries the department entries.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

data class MedicalDeptBean(
    @SerializedName("list")
    val list: List<MedicalDeptList>
)

/*
 * Gson-mapped staff response holding an isGoing integer and a list of MedicalStaffList entries;
 * Serializable.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MedicalStaffBean(
    @SerializedName("isGoing")
    val isGoing: Int,
    @SerializedName("list")
    val list: List<MedicalStaffList>
) : Serializable

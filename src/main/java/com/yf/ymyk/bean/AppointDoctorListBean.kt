/*
 * Gson wrapper that maps a JSON "list" array onto a mutable list of AppointDoctorList records.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

data class AppointDoctorListBean(
    @SerializedName("list")
    val list: MutableList<AppointDoctorList>
)

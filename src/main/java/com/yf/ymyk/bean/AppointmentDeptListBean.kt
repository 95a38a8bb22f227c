/*
 * Gson wrapper that unpacks the JSON "list" array into hospital department records.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

data class AppointmentDeptListBean(
    @SerializedName("list")
    val list: List<HospitalDeptInfo>
)

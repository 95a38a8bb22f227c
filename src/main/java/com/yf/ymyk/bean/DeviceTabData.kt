/*
 * Gson-mapped device tab that pairs an integer monitor_type code with its display name.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

data class DeviceTabData(
    @SerializedName("monitor_type")
    val monitorType: Int,
    @SerializedName("name")
    val name: String
)

/*
 * Gson wrapper that unpacks the JSON "list" array into device tab entries.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

data class DeviceTabBean(
    @SerializedName("list")
    val list: List<DeviceTabData>
)

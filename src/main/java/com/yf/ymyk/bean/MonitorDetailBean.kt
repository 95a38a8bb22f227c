/*
 * Holds one monitor's detail text, name, picture URL and integer type, as parsed by Gson.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

data class MonitorDetailBean(
    @SerializedName("details")
    val details: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("picUrl")
    val picUrl: String,
    @SerializedName("type")
    val type: Int
)

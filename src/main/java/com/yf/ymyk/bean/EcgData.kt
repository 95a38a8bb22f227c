/*
 * Gson fills one ECG entry from JSON, reading key "data" into ecgData and "normal_range" into
 * normalRange.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

data class EcgData (
    @SerializedName("data")
    val ecgData: String,
    @SerializedName("flag")
    val flag: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("normal_range")
    val normalRange: String)

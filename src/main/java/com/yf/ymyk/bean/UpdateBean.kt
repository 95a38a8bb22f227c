package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

/**
 * des:APk更新
 */
data class UpdateBean(
    @SerializedName("appversion") val appversion: String,
    @SerializedName("is_force") val isForce: Int,
    @SerializedName("updateUrl") val updateUrl: String
)

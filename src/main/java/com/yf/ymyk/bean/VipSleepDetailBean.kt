/*
 * Holds sleep detail data parsed by Gson: lists of banner and content URLs, nested VipData
 * entries, and sales kept as text.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

data class VipSleepDetailBean(
    @SerializedName("bannerUrl")
    val bannerUrl: List<String>,
    @SerializedName("contentUrl")
    val contentUrl: List<String>,
    @SerializedName("list")
    val list: List<VipData>,
    @SerializedName("sales")
    val sales: String
)

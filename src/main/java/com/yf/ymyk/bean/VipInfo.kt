/*
 * Gson data class holding one VIP tier entry, with each property bound to its JSON key by
 * @SerializedName.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

/**
 * The amount is kept as a String, and only vipContentList and its elements are declared nullable.
 */
data class VipInfo(
    @SerializedName("banner_url")
    val bannerUrl: String,
    @SerializedName("vipContentList")
    val vipContentList: List<VipContent?>?,
    @SerializedName("vip_ID")
    val vipID: Int,
    @SerializedName("amount")
    val amount: String,
    @SerializedName("vip_type")
    val vipType: Int,
    @SerializedName("vip_name")
    val vipName: String,
    @SerializedName("jump_url")
    val jumpUrl: String,
)

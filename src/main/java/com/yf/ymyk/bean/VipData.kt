/*
 * Gson-mapped membership option with amount, link, ID and name; mutable isSelected is matched by
 * its own field name.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

data class VipData(
    @SerializedName("amount")
    val amount: String,
    @SerializedName("jumpUrl")
    val jumpUrl: String,
    @SerializedName("vip_ID")
    val vipID: Int,
    @SerializedName("vip_name")
    val vipName: String,
    var isSelected:Boolean
)

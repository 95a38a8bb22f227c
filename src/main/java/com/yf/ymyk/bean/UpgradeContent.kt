/*
 * Gson model holding a vip_ID and its list of VipContent entries.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

data class UpgradeContent(
    @SerializedName("vipContentList") val vipContentList: List<VipContent>,
    @SerializedName("vip_ID") val vipID: Int
)

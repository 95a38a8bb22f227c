/*
 * Gson data class holding one user's VIP profile, with each property bound to its JSON key by
 * @SerializedName. All five nested lists, and every element in them, are declared nullable, so
 * callers must check both.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

/**
 * Here vipID is a String while VipInfo.vipID is an Int, so comparing them needs a conversion. The
 * key try_goods_id maps to vipTryId, and vipPicurl is the only nullable plain field.
 */
data class VipInfoBean(
    @SerializedName("deviceInfoList")
    val deviceInfoList: List<DeviceInfo?>?,
    @SerializedName("hospitalInfoList")
    val hospitalInfoList: List<HospitalInfo?>?,
    @SerializedName("name")
    val name: String,
    @SerializedName("picUrl")
    val picUrl: String,
    @SerializedName("sex")
    val sex: Int,
    @SerializedName("upgradeContent")
    val upgradeContent: List<UpgradeContent?>?,
    @SerializedName("user_ID")
    val userID: String,
    @SerializedName("vip_expiry_date")
    val vipExpiryDate: String,
    @SerializedName("try_goods_id")
    val vipTryId: Int,
    @SerializedName("vip_ID")
    val vipID: String,
    @SerializedName("vipInfoList")
    val vipInfoList: List<VipInfo?>?,
    @SerializedName("vipMemberInfoList")
    val vipMemberInfoList: List<VipMemberInfo?>?,
    @SerializedName("vip_picurl")
    val vipPicurl: String?,
    @SerializedName("vip_remain")
    val vipRemain: String,
    @SerializedName("vip_type")
    val vipType: Int
)

/*
 * Holds one Gson-mapped JSON object with heart-rate average, maximum and minimum, a score, an
 * isHealth flag, a mall link and lists of banners, goods and members.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

/**
 * Kotlin names differ from JSON keys here: inquiryBanner reads "ecgBanner" and inquiryGoodsInfo
 * reads "goodsInfo".
 */
data class EcgIndexBean(
    @SerializedName("ecgBanner")
    val inquiryBanner: List<InquiryBanner>,
    @SerializedName("goodsInfo")
    val inquiryGoodsInfo: List<InquiryGoodsInfo>,
    @SerializedName("hr_avg")
    val hrAvg: String,
    @SerializedName("hr_max")
    val hrMax: String,
    @SerializedName("hr_min")
    val hrMin: String,
    @SerializedName("is_health")
    val isHealth: Int,
    @SerializedName("mallurl")
    val mallurl: String,
    @SerializedName("memberInfo")
    val memberInfo: List<InquiryMemberInfo>,
    @SerializedName("score")
    val score: String
)

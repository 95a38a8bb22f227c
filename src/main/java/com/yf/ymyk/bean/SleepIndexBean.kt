package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

/**
 * 睡眠/体征首页的banner图和身体指标
 */
data class SleepIndexBean(
    @SerializedName("mallurl") val mallUrl:String,
    @SerializedName("goodsInfo") val inquiryGoodsInfo: List<InquiryGoodsInfo>,
    @SerializedName("memberInfo") val memberInfo: List<InquiryMemberInfo>,
    @SerializedName("sleepBanner") val inquiryBanner: List<InquiryBanner>
)

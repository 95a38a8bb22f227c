/*
 * Gson builds InquiryGoodsInfo from JSON keys such as goods_ID and goods_picurl, renamed to
 * camelCase.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

/**
 * goodsAmount is held as a String, not a number, while goodsID is an Int.
 */
data class InquiryGoodsInfo(
    @SerializedName("goods_amount")
    val goodsAmount: String,
    @SerializedName("goods_ID")
    val goodsID: Int,
    @SerializedName("goods_name")
    val goodsName: String,
    @SerializedName("goods_jumpurl")
    val goodsJumpurl: String,
    @SerializedName("goods_picurl")
    val goodsPicurl: String
)

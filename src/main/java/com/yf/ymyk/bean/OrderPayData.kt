/*
 * Gson-mapped set of string fields read from the data object nested inside OrderPayBean.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

/**
 * Every value, timestamp included, is held as a String.
 */
data class OrderPayData(
        @SerializedName("appid")
        val appid: String,
        @SerializedName("mch_id")
        val mchId: String,
        @SerializedName("noncestr")
        val noncestr: String,
        @SerializedName("prepayid")
        val prepayid: String,
        @SerializedName("sign")
        val sign: String,
        @SerializedName("timestamp")
        val timestamp: String
)

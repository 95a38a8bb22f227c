/*
 * Gson-mapped payment reply for an order; the nested data object is parsed into OrderPayData,
 * while alipay_data stays one raw string.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

data class OrderPayBean(
        @SerializedName("alipay_data")
        val alipayData: String,
        @SerializedName("data")
        val payData: OrderPayData,
        @SerializedName("huanxin_username")
        val huanxinUsername: String,
        @SerializedName("order_ID")
        val orderID: Int,
        @SerializedName("order_status")
        val orderStatus: Int,
        @SerializedName("pay_type")
        val payType: Int
)

/*
 * Gson reads an order-creation response into this record: numeric ID and status, plus string
 * username and time.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

data class OrderCreateBean(
    @SerializedName("order_ID")
    val orderID: Int,
    @SerializedName("order_status")
    val orderStatus: Int,
    @SerializedName("huanxin_username")
    val huanxinUsername: String,
    @SerializedName("order_time")
    val orderTime: String
)

/*
 * Maps an order's ID, status and time from JSON through Gson annotations.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

data class OrderVipDetailBean(
    @SerializedName("order_ID")
    val orderID: Int,
    @SerializedName("order_status")
    val orderStatus: Int,
    @SerializedName("order_time")
    val orderTime: String
)

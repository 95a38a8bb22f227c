/*
 * Gson-mapped pair of order ID and order time, each tied to its JSON key.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

data class OrderNurseBean(
        @SerializedName("order_ID")
        val orderID: Int,
        @SerializedName("order_time")
        val orderTime: String
)

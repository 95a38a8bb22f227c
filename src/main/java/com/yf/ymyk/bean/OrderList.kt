/*
 * Gson-mapped record for one order entry; each SerializedName key ties a Kotlin property to its
 * snake_case JSON field, so renaming a property does not change parsing.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

/**
 * Amount and order time are held as strings rather than numbers or dates.
 */
data class OrderList(
        @SerializedName("order_ID")
        val orderID: Int,
        @SerializedName("order_type")
        val orderType: Int,
        @SerializedName("order_status")
        val orderStatus: Int,
        @SerializedName("name")
        val name: String,
        @SerializedName("remark")
        val remark: String,
        @SerializedName("amount")
        val amount: String,
        @SerializedName("order_time")
        val orderTime: String,
        @SerializedName("member_title")
        val memberTitle: String

)

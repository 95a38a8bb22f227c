/*
 * Wraps the JSON "list" array so Gson yields typed OrderList entries.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

data class OrderBean(
    @SerializedName("list")
    val list: List<OrderList>
)

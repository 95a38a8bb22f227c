/*
 * Gson wrapper that maps a JSON "list" array onto a mutable list of AcceptListData entries.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

data class AcceptListBean(
    @SerializedName("list")
    val list: MutableList<AcceptListData>
)

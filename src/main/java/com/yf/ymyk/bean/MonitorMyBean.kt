/*
 * Wraps the nullable "list" array of MonitorMyData rows, so callers must check it.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

data class MonitorMyBean(
    @SerializedName("list")
    val list: List<MonitorMyData>?
)

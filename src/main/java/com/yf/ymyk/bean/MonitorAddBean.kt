/*
 * Wraps the "list" array of MonitorAddData rows; it is nullable, so callers must check it.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

data class MonitorAddBean(
    @SerializedName("list")
    val list: List<MonitorAddData>?
)

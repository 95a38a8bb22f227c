/*
 * Gson-mapped bind result; monitors_ID is nullable, so callers must check it.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

data class DeviceBindBean(
    @SerializedName("monitors_ID")
    val monitorsID: String?
)

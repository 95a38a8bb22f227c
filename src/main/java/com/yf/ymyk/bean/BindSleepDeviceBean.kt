package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

/**
 * Answer to binding a sleep device; a monitors_ID above 0 means the device was bound.
 */
data class BindSleepDeviceBean(
    @SerializedName("monitors_ID")
    val monitors_ID: Int
)

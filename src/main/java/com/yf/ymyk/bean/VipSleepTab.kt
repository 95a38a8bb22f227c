/*
 * Holds one tab read from JSON, pairing an event name with an integer event type.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

data class VipSleepTab(
    @SerializedName("event_name")
    val eventName: String,
    @SerializedName("event_type")
    val eventType: Int
)

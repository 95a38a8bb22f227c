/*
 * Wraps the decoded list of VipSleepTab entries found under the JSON key "list".
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

data class MessageCenterTabBean (
    @SerializedName("list")
    val list: List<VipSleepTab>
)

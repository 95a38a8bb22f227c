/*
 * Holds one question-order row that Gson parses from JSON. Each @SerializedName maps a snake_case
 * server key to a camelCase property. Status, type and count fields arrive as integer codes, and
 * the ID and time arrive as strings.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

data class MessageQuestionList(
    @SerializedName("huanxin_username")
    val huanxinUsername: String,
    @SerializedName("member_name")
    val memberName: String,
    @SerializedName("order_ID")
    val orderID: String,
    @SerializedName("order_status")
    val orderStatus: Int,
    @SerializedName("order_time")
    val orderTime: String,
    @SerializedName("order_type")
    val orderType: Int,
    @SerializedName("questions_times")
    val questionsTimes: Int,
    @SerializedName("video_status")
    val videoStatus: Int
)

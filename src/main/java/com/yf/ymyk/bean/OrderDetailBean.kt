/*
 * Gson maps an order-detail JSON object onto one immutable record, renaming snake_case keys to
 * camelCase properties through @SerializedName. Amounts, times and IDs such as user_ID arrive as
 * strings, while status, type, sex and counts are integers; status_content becomes a list of
 * StatusContents.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

/**
 * Only playBackUrl is nullable, so callers reading it need a null check; is_appraise keeps its
 * JSON key as the property name rather than a camelCase one.
 */
data class OrderDetailBean(
    @SerializedName("amount")
    val amount: String,
    @SerializedName("group_name")
    val groupName: String,
    @SerializedName("huanxin_username")
    val huanxinUsername: String,
    @SerializedName("member_name")
    val memberName: String,
    @SerializedName("member_title")
    val memberTitle: String,
    @SerializedName("order_ID")
    val orderID: Int,
    @SerializedName("order_no")
    val orderNo: String,
    @SerializedName("order_status")
    val orderStatus: Int,
    @SerializedName("order_time")
    val orderTime: String,
    @SerializedName("order_type")
    val orderType: Int,
    @SerializedName("pay_time")
    val payTime: String,
    @SerializedName("picUrl")
    val picUrl: String,
    @SerializedName("questions_times")
    val questionsTimes: Int,
    @SerializedName("sex")
    val sex: Int,
    @SerializedName("status_content")
    val statusContents: List<StatusContents>,
    @SerializedName("total_amount")
    val totalAmount: String,
    @SerializedName("user_ID") //用户ID
    val userID: String,
    @SerializedName("hospital_ID")
    val hospitalID: String,
    @SerializedName("play_back_url") //视频地址
    val playBackUrl: String?,
    @SerializedName("video_status")
    val videoStatus: Int, // 视频状态
    @SerializedName("video_rest_time") // 剩余时间
    val videoRestTime: String,
    @SerializedName("video_date")
    val videoDate: String,
    @SerializedName("video_time")
    val videoTime: String,
    @SerializedName("is_appraise")
    val is_appraise: Int // 是否评论
)

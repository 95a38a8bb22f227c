/*
 * Describes one message-centre entry decoded from JSON, with every field nullable so entries that
 * omit keys can still be mapped.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

/**
 * Callers must null-check every field, including the numeric eventType, orderID and orderType,
 * before using it.
 */
data class MessageCenterData (
    @SerializedName("content")
    val content: String?,

    @SerializedName("jumpurl")
    val jumpUrl: String?,

    @SerializedName("logourl")
    val logoUrl: String?,

    @SerializedName("publish_time")
    val publishTime: String?,

    @SerializedName("title")
    val title: String?,

    @SerializedName("event_type")
    val eventType: Int?,

    @SerializedName("member_userid")
    val memberUserId: String?,

    @SerializedName("member_name")
    val memberName: String?,

    @SerializedName("member_picurl")
    val memberPicurl: String?,


    @SerializedName("huanxin_username")
    val huanxinUsername: String?,


    @SerializedName("order_ID")
    val orderID: Int?,


    @SerializedName("order_type")
    val orderType: Int?
)

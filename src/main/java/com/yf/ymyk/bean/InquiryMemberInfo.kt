/*
 * Gson maps a member's JSON keys onto these properties, renaming keys like member_picUrl and
 * user_ID.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

/**
 * sex and userID are the only Int fields; every other field, amount included, is a String.
 */
data class InquiryMemberInfo(
    @SerializedName("amount")
    val amount: String,
    @SerializedName("member_field")
    val memberField: String,
    @SerializedName("member_name")
    val memberName: String,
    @SerializedName("member_picUrl")
    val memberPicUrl: String,
    @SerializedName("member_title")
    val memberTitle: String,
    @SerializedName("sex")
    val sex: Int,
    @SerializedName("user_ID")
    val userID: Int
)

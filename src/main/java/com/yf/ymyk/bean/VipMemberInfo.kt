/*
 * Holds one member record that Gson reads from JSON, matching each key given in @SerializedName,
 * such as "user_ID" or "member_picUrl", to the property declared under it.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

/**
 * All ID fields and amountConsult are read as strings, while sex and orderStatus are Int values,
 * so a non-numeric JSON value for either of those two makes parsing fail.
 */
data class VipMemberInfo(
    @SerializedName("group_name")
    val groupName: String,
    @SerializedName("huanxin_username")
    val huanxinUsername: String,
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
    val userID: String,
    @SerializedName("order_ID")
    val orderID: String,
    @SerializedName("order_status")
    val orderStatus: Int,
    @SerializedName("amount_consult")
    val amountConsult: String,
    @SerializedName("group_ID")
    val groupID: String,
    @SerializedName("hospital_ID")
    val hospitalID: String
)

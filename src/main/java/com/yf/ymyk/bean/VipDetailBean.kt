/*
 * Gson-mapped member detail that joins profile fields and department, group, hospital and user IDs
 * with a price and goods ID.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

/**
 * Only memberPicUrl and vipContentList are declared nullable; vipContentList holds VipContent
 * items read from the same response.
 */
data class VipDetailBean(
    @SerializedName("dept_name")
    val deptName: String,
    @SerializedName("group_name")
    val groupName: String,
    @SerializedName("hospital_ID")
    val hospitalID: Int,
    @SerializedName("member_field")
    val memberField: String,
    @SerializedName("member_name")
    val memberName: String,
    @SerializedName("member_picUrl")
    val memberPicUrl: String?,
    @SerializedName("member_title")
    val memberTitle: String,
    @SerializedName("sex")
    val sex: Int,
    @SerializedName("user_ID")
    val userID: Int,
    @SerializedName("amount")
    val amount: String ,
    @SerializedName("gooods_id")
    val gooods_id: String,
    @SerializedName("vipContentList")
    val vipContentList: List<VipContent>?
)

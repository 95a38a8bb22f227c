/*
 * Holds one member's profile decoded from JSON; each @SerializedName binds a property to its wire
 * key, so renaming a property keeps parsing intact.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Serializable lets a whole instance pass through Java object serialization.
 */
data class MemberInfo (
    @SerializedName("dept_ID")
    val deptID: String,

    @SerializedName("group_ID")
    val groupID: Int,

    @SerializedName("group_name")
    val groupName: String,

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
):Serializable

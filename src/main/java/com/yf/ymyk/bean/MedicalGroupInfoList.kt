/*
 * Maps one group member entry with Gson and implements Serializable so it can go through Java
 * serialization.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * userID and amountConsult are typed as String, not numbers; only picUrl and deptName are declared
 * nullable.
 */
data class MedicalGroupInfoList(
    //用户id
    @SerializedName("user_ID")
    val userID: String,
    @SerializedName("amount_consult")
    val amountConsult: String,
    @SerializedName("group_name")
    val groupName: String,
    @SerializedName("member_field")
    val memberField: String,
    @SerializedName("member_title")
    val memberTitle: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("picUrl")
    val picUrl: String?,
    //科室
    @SerializedName("dept_name")
    val deptName: String?
) : Serializable

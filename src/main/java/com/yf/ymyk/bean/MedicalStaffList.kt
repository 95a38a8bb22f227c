/*
 * Holds one medical staff entry as Gson reads it from JSON under the SerializedName keys.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * It uses Java Serializable rather than Parcelable to travel in a Bundle or Intent extra, and
 * picUrl is its only nullable field.
 */
data class MedicalStaffList(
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
    @SerializedName("dept_name")
    val deptName: String,
    @SerializedName("picUrl")
    val picUrl: String?,
    @SerializedName("sex")
    val sex: Int,
    @SerializedName("user_ID")
    val userID: Int,
): Serializable

/*
 * Carries one question order as Gson reads it from JSON under the SerializedName keys, and lets
 * Android pass it between components through the Parcelable code that Parcelize generates.
 */
package com.yf.ymyk.bean

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * isSelected has no SerializedName, so Gson matches it by its field name; as the only var it can
 * be toggled in place, and it takes part in equals and hashCode.
 */
@Parcelize
data class MedicalStaffInfoQuestion(
    @SerializedName("amount")
    val amount: String,
    @SerializedName("order_time")
    val orderTime: String,
    @SerializedName("order_ID")
    val orderID: Int,
    @SerializedName("order_status")
    val orderStatus: Int,//订单状态
    @SerializedName("questionContentList")
    val questionContentList: List<MedicalStaffInfoQuestionContent>,
    @SerializedName("question_logoUrl")
    val questionLogoUrl: String?,
    @SerializedName("question_name")
    val questionName: String,
    @SerializedName("question_type")
    val questionType: Int,
    @SerializedName("questions_times")
    val questionsTimes: Int,
    @SerializedName("video_date")
    val videoDate: String,
    @SerializedName("video_rest_time")
    val videoRestTime: String,
    @SerializedName("video_status")
    val videoStatus: Int,//视频状态
    @SerializedName("video_time")
    val videoTime: String,

    var isSelected: Boolean,
) : Parcelable

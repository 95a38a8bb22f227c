/*
 * One content entry of a question order, read by Gson; being Parcelable lets
 * MedicalStaffInfoQuestion write it in its list.
 */
package com.yf.ymyk.bean

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
data class MedicalStaffInfoQuestionContent(
    @SerializedName("content")
    val content: String,
    @SerializedName("content_logourl")
    val contentLogourl: String,
) : Parcelable

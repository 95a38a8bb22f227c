/*
 * Wraps a Gson-parsed "list" array of RelationListData entries in one Parcelable object.
 */
package com.yf.ymyk.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class RelationListBean(@SerializedName("list") val list: List<RelationListData>) :
    Parcelable

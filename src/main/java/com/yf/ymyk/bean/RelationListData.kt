/*
 * Holds one share-relation record that Gson fills from JSON keys.
 */
package com.yf.ymyk.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class RelationListData(
    @SerializedName("share_relation_ID") val shareRelationID: String,
    @SerializedName("share_name") val shareName: String,
    @SerializedName("status") val status: Int,
    @SerializedName("picUrl") val picUrl: String,
    @SerializedName("relation_time") val relationTime: String
):Parcelable

/*
 * Gson model for one entry in that list. Each property is filled from the JSON key named in its
 * SerializedName, so a property name can differ from its key: relationTime, for example, comes
 * from relation_time.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

data class AcceptListData(
    @SerializedName("relation_time")
    val relationTime: String,
    @SerializedName("share_relation_ID")
    val shareRelationID: String,
    @SerializedName("share_name")
    val shareName: String,
    @SerializedName("picUrl")
    val picUrl: String,
    @SerializedName("status")
    val status: Int
)

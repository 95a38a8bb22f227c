/*
 * Maps one monitor row; both IDs here are strings, unlike MonitorAddData, whose platform ID is an
 * Int.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

data class MonitorMyData(
    @SerializedName("monitors_relation_ID")
    val monitorsRelationID: String,
    @SerializedName("monitors_ID")
    val monitorsID: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("picUrl")
    val picUrl: String,
    @SerializedName("type")
    val type: Int
)

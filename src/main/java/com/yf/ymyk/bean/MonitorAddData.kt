/*
 * Maps one monitor row from JSON. Renaming a Kotlin property is harmless, but each SerializedName
 * string must match the server's key exactly.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

data class MonitorAddData(
    @SerializedName("monitors_platefrom_ID")
    val monitorsPlateFormID: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("type_name")
    val typeName: String,
    @SerializedName("picUrl")
    val picUrl: String,
    @SerializedName("type")
    val type: Int
)

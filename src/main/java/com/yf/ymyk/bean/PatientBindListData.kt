/*
 * Describes one bound monitor entry read by Gson, with each JSON key mapped to a property through
 * SerializedName.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

/**
 * isEnable is read from is_enabled as an Int, not a Boolean.
 */
data class PatientBindListData
    (
    @SerializedName("monitors_code")
    val monitorsCode: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("picUrl")
    val picUrl: String,
    @SerializedName("monitors_id")
    val monitorsId: String,
    @SerializedName("type")
    val type: Int,
    @SerializedName("is_enabled")
    val isEnable: Int,
    @SerializedName("monitors_platefrom_id")
    val monitors_platefrom_id: Int


)

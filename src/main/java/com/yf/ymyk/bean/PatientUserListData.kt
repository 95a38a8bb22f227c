/*
 * One member entry parsed by Gson, where isMyself arrives as an Int and user_ID as text.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

data class PatientUserListData(
    @SerializedName("name")
    val name:String,
    @SerializedName("picUrl")
    val picUrl:String,
    @SerializedName("isMyself")
    val isMyself:Int,
    @SerializedName("user_ID")
    val userID:String
)

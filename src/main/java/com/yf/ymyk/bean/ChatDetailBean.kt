/*
 * Gson-mapped chat contact with a display name, a picture URL and a user_ID parsed as Int.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

data class ChatDetailBean(
    @SerializedName("name")
    val name: String,
    @SerializedName("picUrl")
    val picUrl: String,
    @SerializedName("user_ID")
    val userID: Int
)

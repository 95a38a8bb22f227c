/*
 * Chat contact that maps the same keys as ChatDetailBean, but user_ID is read as a String and
 * picUrl may be null.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ChatInfoBean(
    @SerializedName("name")
    val name: String,
    @SerializedName("picUrl")
    val picUrl: String?,
    @SerializedName("user_ID")
    val userID: String
):Serializable

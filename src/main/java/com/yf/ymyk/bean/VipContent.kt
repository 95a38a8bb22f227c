/*
 * Gson-mapped pair of a content text and its logo URL.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

data class VipContent(
    @SerializedName("content")
    val content: String,
    @SerializedName("content_logourl")
    val contentLogourl: String
)

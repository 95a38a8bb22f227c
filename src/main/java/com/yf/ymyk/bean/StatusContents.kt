/*
 * Gson model pairing a content text and a remark with an integer status.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

data class StatusContents(
    @SerializedName("content") val content: String,
    @SerializedName("remark") val remark: String,
    @SerializedName("status") val status: Int
)

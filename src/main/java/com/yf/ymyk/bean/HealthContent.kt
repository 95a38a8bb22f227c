/*
 * Gson maps a JSON object onto this immutable record; each @SerializedName fixes the JSON key, so
 * a property can be renamed without changing what it reads.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

data class HealthContent(@SerializedName("content") val content: String,
                         @SerializedName("jumpurl") val jumpurl: String,
                         @SerializedName("logourl") val logourl: String,
                         @SerializedName("title") val title: String,
                         @SerializedName("text") val text: String)

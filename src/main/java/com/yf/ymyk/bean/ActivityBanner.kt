/*
 * Gson model that maps three banner_-prefixed keys and jumpurl onto properties. bannerType is read
 * as an integer and the others as strings.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

data class ActivityBanner(
    @SerializedName("banner_position")
    val bannerPosition: String,
    @SerializedName("banner_type")
    val bannerType: Int,
    @SerializedName("banner_url")
    val bannerUrl: String,
    @SerializedName("jumpurl")
    val jumpurl: String
)

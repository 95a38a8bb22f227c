/*
 * Maps one banner from JSON: a position string, an integer type, the banner URL and a separate
 * jumpurl link.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

data class HealthBanner(
    @SerializedName("banner_position")
    val bannerPosition: String,
    @SerializedName("banner_type")
    val bannerType: Int,
    @SerializedName("banner_url")
    val bannerUrl: String,
    @SerializedName("jumpurl")
    val jumpurl: String
)

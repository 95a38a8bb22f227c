/*
 * Gson maps one banner's JSON keys onto these fields, renaming snake_case keys to camelCase.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

/**
 * bannerType is the only Int field; the position and both URLs are Strings.
 */
data class InquiryBanner(
    @SerializedName("banner_position")
    val bannerPosition: String,
    @SerializedName("banner_type")
    val bannerType: Int,
    @SerializedName("banner_url")
    val bannerUrl: String,
    @SerializedName("jumpurl")
    val jumpurl: String
)

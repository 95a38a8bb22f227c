package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

/**
 * Text detail of a community goods entry; text is HTML shown in the web view screen.
 */
data class TeamTextBean(
    @SerializedName("text")
    val text: String
)

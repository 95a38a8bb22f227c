package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

/**
 * Splash-screen activity picture. The times are "yyyy-MM-dd HH:mm:ss" strings bounding the window
 * in which the picture is shown; image may be absent.
 */
data class FestivalImageBean(
    @SerializedName("image")
    val image: String?,
    @SerializedName("start_time")
    val start_time: String,
    @SerializedName("end_time")
    val end_time: String
)

/*
 * Gson fills the three strings; username and password are read from the huanxin_-prefixed keys.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

data class InfoInitialBean(
    @SerializedName("huanxin_password")
    val password: String,
    @SerializedName("huanxin_username")
    val username: String,
    @SerializedName("uuid")
    val uuid: String
)

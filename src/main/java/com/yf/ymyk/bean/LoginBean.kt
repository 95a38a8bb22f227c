/*
 * Gson maps JSON onto LoginBean: the isUpdateUserInfo flag, token, uuid, user_id and the huanxin
 * credentials.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

/**
 * Only username and password are declared nullable, so callers must handle null for those two.
 */
data class LoginBean(
    @SerializedName("isUpdateUserInfo")
    val isUpdateUserInfo: Boolean,
    @SerializedName("token")
    val token: String,
    @SerializedName("uuid")
    val uuid: String,
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("huanxin_username")
    val username: String?,
    @SerializedName("huanxin_password")
    val password: String?
)

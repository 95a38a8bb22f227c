/*
 * Holds the JSON "list" array that Gson maps into DoctorChatList entries.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

data class DoctorChatListBean(
    @SerializedName("list")
    val list: List<DoctorChatList>
)

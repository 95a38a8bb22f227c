/*
 * Carries one integer unread flag read from the "message_flag" key.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

data class MessageUnReadBean(
    @SerializedName("message_flag")
    val messageFlag: Int
)

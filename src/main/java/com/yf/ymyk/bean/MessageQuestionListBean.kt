/*
 * Wraps the JSON "list" array into typed MessageQuestionList rows.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

data class MessageQuestionListBean(
    @SerializedName("list")
    val list: List<MessageQuestionList>
)

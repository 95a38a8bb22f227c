/*
 * Wraps one page of message-centre entries together with the paging counters that place it within
 * the full result.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

data class MessageCenterListBean (
    @SerializedName("current_page")
    val currentPage: Int,

    @SerializedName("list")
    val list: List<MessageCenterData>,

    @SerializedName("page_count")
    val pageCount: Int,

    @SerializedName("per_page")
    val perPage: Int,

    @SerializedName("total_count")
    val totalCount: Int
)

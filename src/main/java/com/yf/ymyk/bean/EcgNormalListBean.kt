/*
 * Maps one paginated JSON response: list holds the EcgNormalList entries of currentPage, while
 * pageCount, perPage and totalCount describe the whole result.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

data class EcgNormalListBean(
    @SerializedName("current_page")
    val currentPage: Int,
    @SerializedName("list")
    val list: List<EcgNormalList>,
    @SerializedName("page_count")
    val pageCount: Int,
    @SerializedName("per_page")
    val perPage: Int,
    @SerializedName("total_count")
    val totalCount: Int
)

/*
 * Wraps the "files" JSON array as a list of MutiImgList entries.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

data class MutiImgBean(
    @SerializedName("files")
    val files: List<MutiImgList>
)

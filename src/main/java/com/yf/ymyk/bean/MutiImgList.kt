/*
 * Holds one file's name, path and integer size, read by Gson from JSON.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

data class MutiImgList(
    @SerializedName("fileName")
    val fileName: String,
    @SerializedName("filePath")
    val filePath: String,
    @SerializedName("size")
    val size: Int
)

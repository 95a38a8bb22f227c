/*
 * Gson model describing a file by name, path and integer size.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

data class UpImgBean(
    @SerializedName("fileName") val fileName: String,
    @SerializedName("filePath") val filePath: String,
    @SerializedName("size") val size: Int
)

/*
 * Wraps a single analyzeTime string read from its matching JSON key.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

data class EcgInfoSaveBean(
    @SerializedName("analyzeTime")
    val analyzeTime: String
)

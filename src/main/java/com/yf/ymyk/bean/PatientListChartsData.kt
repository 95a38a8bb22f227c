/*
 * One chart point, with the record_data value and the record_date both kept as raw strings.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

data class PatientListChartsData(
    @SerializedName("record_data")
    val recordData: String,
    @SerializedName("record_date")
    val recordDate: String
)

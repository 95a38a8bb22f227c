/*
 * Holds a step summary that Gson fills from the avg_steps, calorie and distance keys.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

data class PatientStepBean (
    @SerializedName("avg_steps")
    val avgSteps:String?,
    @SerializedName("calorie")
    val calorie:String?,
    @SerializedName("distance")
    val distance:String?
)

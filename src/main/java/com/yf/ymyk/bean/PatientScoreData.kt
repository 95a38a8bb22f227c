package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

/**
 * 患者端评分的数据实体类
 */
data class PatientScoreData (
    @SerializedName("record_score")
    val recordScore:Int,
    @SerializedName("record_type")
    val recordType:Int

)

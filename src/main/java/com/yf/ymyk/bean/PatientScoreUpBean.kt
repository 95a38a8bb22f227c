package com.yf.ymyk.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 上传评分请求体的Bean
 *
 */
@Parcelize
data class PatientScoreUpBean (
    val record_type:String,
    val record_data:String
):Parcelable

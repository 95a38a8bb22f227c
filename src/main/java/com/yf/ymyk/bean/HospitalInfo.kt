/*
 * Gson-mapped detail record for one hospital: grade, numeric ID, information text, name and
 * picture URL.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

/**
 * Unlike HospitalAllListBean, hospitalPicurl here is non-null and the class is not Serializable.
 */
data class HospitalInfo(@SerializedName("hospital_grade") val hospitalGrade: String,
                        @SerializedName("hospital_ID") val hospitalID: Int,
                        @SerializedName("hospital_information") val hospitalInformation: String,
                        @SerializedName("hospital_name") val hospitalName: String,
                        @SerializedName("hospital_picurl") val hospitalPicurl: String)

/*
 * Gson-mapped list entry with text, jump URL, logo URL, name and picture URL; HospitalListBean
 * holds these under "list".
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

/**
 * Has no ID field, so data-class equality compares all five strings.
 */
data class HospitalList(@SerializedName("hospital_information") val hospitalInformation: String,
                        @SerializedName("hospital_jumpurl") val hospitalJumpurl: String,
                        @SerializedName("hospital_logourl") val hospitalLogourl: String,
                        @SerializedName("hospital_name") val hospitalName: String,
                        @SerializedName("hospital_picurl") val hospitalPicurl: String)

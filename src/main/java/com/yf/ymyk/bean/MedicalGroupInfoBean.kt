/*
 * Gson-mapped group profile: the group's and hospital's name, information and picture URL as
 * strings, with the members under the "list" key as MedicalGroupInfoList entries.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

data class MedicalGroupInfoBean(
    @SerializedName("group_information")
    val groupInformation: String,
    @SerializedName("group_name")
    val groupName: String,
    @SerializedName("group_picUrl")
    val groupPicUrl: String,
    @SerializedName("hospital_information")
    val hospitalInformation: String,
    @SerializedName("hospital_name")
    val hospitalName: String,
    @SerializedName("list")
    val list: List<MedicalGroupInfoList>
)

/*
 * Holds one medical staff member's profile as decoded from JSON by Gson, with each property tied
 * to its wire key by @SerializedName so Kotlin names can differ from the server's keys. The class
 * is Parcelable so a decoded profile can be handed between Android components. Fees and durations
 * arrive as strings, while ids, sex and VIP flags are ints.
 */
package com.yf.ymyk.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the parcel writing and reading from the primary constructor properties, so
 * any property added there is carried automatically, and questionList elements must be a type
 * Parcelize can write.
 */
@Parcelize
data class MedicalStaffInfoBean(
    //咨询费用
    @SerializedName("amount_consult")
    val amountConsult: String,
    //视频费用
    @SerializedName("amount_video")
    val amountVideo: String,
    //科室
    @SerializedName("dept_name")
    val deptName: String,
    //群组ID
    @SerializedName("group_ID")
    val groupID: String,
    //群组名称
    @SerializedName("group_name")
    val groupName: String,
    //医院id
    @SerializedName("hospital_ID")
    val hospitalID: Int,
    //聊天号
    @SerializedName("huanxin_username")
    val huanxinUsername: String,
    //是否vip成员
    @SerializedName("is_vipmember")
    val isVipmember: Int,
    //擅长领域
    @SerializedName("member_field")
    val memberField: String,
    //擅长资质
    @SerializedName("member_information")
    val memberInformation: String,
    //职称
    @SerializedName("member_title")
    val memberTitle: String,
    //名字
    @SerializedName("name")
    val name: String,
    //地址
    @SerializedName("picUrl")
    val picUrl: String,
    @SerializedName("questionList")
    val questionList: List<MedicalStaffInfoQuestion>,
    @SerializedName("sex")
    val sex: Int,
    @SerializedName("user_ID")
    val userID: Int,
    @SerializedName("vip_ID")
    val vipID: Int,
    //区分svip和vip
    @SerializedName("vip_ID_svip2")
    val vip_ID_svip2: Int,
    //时长
    @SerializedName("video_time")
    val videoTime: String
    ):Parcelable{
}

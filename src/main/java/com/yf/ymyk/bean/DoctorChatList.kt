package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

/**
 * 医生聊天患者列表
 */
data class DoctorChatList(
    // 环信id
    @SerializedName("huanxin_username")
    val huanxinUsername: String,
    // 用户名
    @SerializedName("name")
    val name: String,
    // 订单id
    @SerializedName("order_ID")
    val orderID: String,
    // 订单状态
    @SerializedName("order_status")
    val orderStatus: Int,
    // 头像
    @SerializedName("picUrl")
    val picUrl: String?,
    // 问诊次数
    @SerializedName("questions_times")
    val questionsTimes: Int,
    // 性别
    @SerializedName("sex")
    val sex: Int,
    //用户id
    @SerializedName("user_ID")
    val userID: Int
)

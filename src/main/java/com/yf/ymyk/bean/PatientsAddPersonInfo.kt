package com.yf.ymyk.bean

import java.io.Serializable

/**
 * Des:  添加成员的数据类
 */
data class PatientsAddPersonInfo (
    val name: String,
    val sex: Int,
    val date: String
):Serializable

package com.yf.ymyk.api

/**
 *  请求后台返回字段
 *  data是泛型
 */
data class HttpResult<T>(
    val errCode: Int,
    val msg: String?,
    val success: Boolean,
    val data: T?
)

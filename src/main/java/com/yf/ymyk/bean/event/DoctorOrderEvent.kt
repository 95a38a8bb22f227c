package com.yf.ymyk.bean.event

/**
 * Posted when the doctor list loads; hasOrder is true when the user has an inquiry going, which
 * makes the inquiry page show its order hint.
 */
data class DoctorOrderEvent(val hasOrder: Boolean)

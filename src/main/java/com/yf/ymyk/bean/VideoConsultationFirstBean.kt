/*
 * One schedule date-and-time slot; isSelected is mutable and starts false.
 */
package com.yf.ymyk.bean

data class VideoConsultationFirstBean(
    val date:String,
    val week:String,
    val isToday:Boolean,
    val time:String,
    var isSelected: Boolean = false
)

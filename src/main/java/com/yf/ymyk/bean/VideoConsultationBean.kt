package com.yf.ymyk.bean

/**
 * Without serialized names, the snake_case property names must stay as they are. before_disease is
 * the only field that can change after construction.
 */
data class VideoConsultationBean(
    val question_type:String,//咨询类型
    val video_date:String,//视频排班日期
    val video_time:String,//视屏开始时间
    val patient_name:String,//患者姓名
    val patient_sex:Int,//患者性别
    val patient_birthday:String,//患者生日
    val before_hospital:String,//是否曾在医院就诊
    var before_disease:String//既往病史
)

/*
 * Holds a user's profile, with VIP and height and weight fields, parsed from JSON by Gson and
 * Serializable for Java serialization.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only name is a var, so it alone can be changed after parsing; the vip_type key fills vipLevel,
 * and vipPicUrl is the one nullable field.
 */
data class PersonalInfoBean (
    @SerializedName("user_id")
    val userId:String,
    @SerializedName("age")
    val age:Int,
    @SerializedName("birthday")
    val birthday:String,
    @SerializedName("name")
    var name:String,
    @SerializedName("phone")
    val phone:String,  //string
    @SerializedName("picUrl")
    val picUrl:String,
    @SerializedName("sex")
  val sex:Int,
    @SerializedName("vip_type")
    val vipLevel:Int,
   @SerializedName("vip_remain")
    val vipRemain:String, //string
   @SerializedName("vip_picurl")
    val vipPicUrl:String?,
    @SerializedName("relation_member_id")
    val relationMemberId:String,
    @SerializedName("height")
    val height:String,
    @SerializedName("weight")
    val weight:String

):Serializable

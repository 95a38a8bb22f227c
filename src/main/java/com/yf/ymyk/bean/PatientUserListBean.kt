/*
 * Wraps the member list Gson reads from the list key, possibly null.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

data class PatientUserListBean (
    @SerializedName("list")
    val userList:List<PatientUserListData>?
)

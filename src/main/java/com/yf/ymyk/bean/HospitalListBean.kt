/*
 * Gson wrapper that parses the "list" JSON array into HospitalList entries.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

data class HospitalListBean(@SerializedName("list") val list: List<HospitalList>)

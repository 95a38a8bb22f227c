/*
 * Gson maps the JSON arrays activityBanner, healthBanner and healthContent onto three typed lists.
 */
package com.yf.ymyk.bean

import com.google.gson.annotations.SerializedName

data class IndexBean(
    @SerializedName("activityBanner")
    val activityBanner: List<ActivityBanner>,
    @SerializedName("healthBanner")
    val healthBanner: List<HealthBanner>,
    @SerializedName("healthContent")
    val healthContent: List<HealthContent>
)

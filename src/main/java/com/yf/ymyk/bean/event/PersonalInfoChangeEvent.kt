package com.yf.ymyk.bean.event

/**
 * Posted after the user's profile has been edited; isChange true makes the mine page reload it.
 */
data class PersonalInfoChangeEvent(val isChange: Boolean)

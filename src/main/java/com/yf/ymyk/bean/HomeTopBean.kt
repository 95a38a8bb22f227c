/*
 * Immutable pair of an Int img and a String name.
 */
package com.yf.ymyk.bean

data class HomeTopBean(val img: Int, val name: String)

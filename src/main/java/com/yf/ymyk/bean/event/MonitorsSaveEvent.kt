package com.yf.ymyk.bean.event

/**
 * Posted after a measurement has been saved; isChange true makes the monitor page reload.
 */
data class MonitorsSaveEvent(val isChange: Boolean)

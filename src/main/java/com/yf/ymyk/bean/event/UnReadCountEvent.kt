package com.yf.ymyk.bean.event

/**
 * Posted with the total of unread chat messages over all conversations.
 */
data class UnReadCountEvent(val unReadCount: Int)

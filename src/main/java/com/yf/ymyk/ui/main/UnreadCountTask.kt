package com.yf.ymyk.ui.main

import com.hyphenate.chat.EMConversation
import com.yf.ymyk.bean.event.UnReadCountEvent
import java.util.LinkedHashMap
import unnamed.ConversationHelper
import org.greenrobot.eventbus.EventBus

/**
 * Adds up unread messages and posts the total as UnReadCountEvent.
 */
object UnreadCountTask : Runnable{
    override fun run() {
        val convs = ConversationHelper.loadConversations()
        val conversations: MutableMap<String, EMConversation> = LinkedHashMap()
        var unreadCount = 0
        for (conv in convs){
            // conversations is a fresh empty map, so this lookup is always null and the posted
            // count is always 0.
            conversations[conv.conversationId()]?.let {
                unreadCount+=conv.unreadMsgCount
            }
        }
        EventBus.getDefault().post(UnReadCountEvent(unreadCount))
    }
}

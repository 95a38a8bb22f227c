/*
 * Lists the local chat conversations for the message list, dropping empty ones before sorting them
 * newest first.
 */
package unnamed

import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation

/**
 * 本机环信会话：有消息的会话，最近一条消息在前。
 */
object ChatManager {
    fun allConversations(): List<EMConversation> {
        return EMClient.getInstance().chatManager().allConversations.values
                .filter { it.allMsgCount != 0 }
                .sortedByDescending { it.lastMessage.msgTime }
    }
}

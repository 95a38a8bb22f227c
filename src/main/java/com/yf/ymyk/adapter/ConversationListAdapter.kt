/*
 * Shows the doctors the user has chat conversations with, each row joined to its chat-SDK
 * EMConversation by huanxinUsername. refreshConversations must run before rows are bound: it
 * stores the latest conversations in conversationMap and narrows the adapter's current doctor list
 * to those with a matching key. convert then reads conversationMap for the unread count,
 * last-message digest, timestamp and failed-send marker, and fills the avatar or an initial-letter
 * fallback. getStatusText turns the numeric order status into a label.
 */
package com.yf.ymyk.adapter

import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMMessage
import com.hyphenate.easeui.utils.EaseCommonUtils
import com.hyphenate.easeui.utils.EaseSmileUtils
import com.hyphenate.util.DateUtils
import com.yf.ymyk.R
import com.yf.ymyk.bean.DoctorChatList

import java.util.Date

class ConversationListAdapter :
    BaseQuickAdapter<DoctorChatList, BaseViewHolder>(R.layout.item_adapter_conversation, null) {
    /**
     * LinkedHashMap keeps the insertion order of the conversations passed in; it is keyed by the
     * chat user name and is the only link between doctor rows and their conversations.
     */
    val conversationMap: MutableMap<String, EMConversation> = LinkedHashMap()

    /**
     * 刷新会话
     * @param conversations 会话集合
     */
    fun refreshConversations(conversations: Map<String, EMConversation>) {
        // With no conversations, every row is dropped, but conversationMap keeps its previous
        // entries.
        if (conversations.isEmpty()) {
            data.clear()
        } else {
            if (!conversationMap.isEmpty()) {
                conversationMap.clear()
            }
            // 会话集合赋值
            conversationMap.putAll(conversations)

            // 遍历医生信息 并取出有会话的
            val chatable = mutableListOf<DoctorChatList>()
            // Filtering only removes rows and keeps their existing order. For example, doctors A,
            // B and C with conversations for A and C leave A and C. A doctor dropped by an earlier
            // refresh is not restored by a later one.
            data.forEach {
                if (conversationMap.containsKey(it.huanxinUsername)) {
                    chatable.add(it)
                }
            }

            if (data.isNotEmpty()) data.clear()
            data.addAll(chatable)
        }
        this.notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: DoctorChatList?) {
        item?.let {
            val userLogo = helper.getView<ImageView>(R.id.logoImg)
            val logoTxt = helper.getView<TextView>(R.id.logoTxt)
            val userName = helper.getView<TextView>(com.yf.yyb.R.id.name)
            val userState = helper.getView<TextView>(com.yf.yyb.R.id.status)
            val mesContext = helper.getView<TextView>(R.id.lastMsg)
            val date = helper.getView<TextView>(com.yf.yyb.R.id.date)
            val userMsgState = helper.getView<ImageView>(R.id.msg_state)
            val unReadMsg = helper.getView<TextView>(com.yf.yyb.R.id.unReadCount)

            // 获取环信 id 匹配是否有会话
            val emConversation = conversationMap[it.huanxinUsername]

            userState.text = getStatusText(it)

            if (!it.name.isNullOrEmpty()) {
                userName.text = it.name
            }

            if (!it.picUrl.isNullOrEmpty()) {
                userLogo.visibility = VISIBLE
                logoTxt.visibility = GONE

                Glide.with(mContext)
                    .load("https://cdn.example/" + it.picUrl)
                    .into(userLogo)
            } else {
                userLogo.visibility = GONE
                logoTxt.visibility = VISIBLE


                // Without a picture, the first character of the displayed name stands in for the
                // avatar, so a name such as 张三 shows 张; an empty name shows nothing.
                logoTxt.text = if (!userName.text.isNullOrEmpty()) {
                    userName.text.toString()[0].toString()
                } else {
                    ""
                }

            }

            if (emConversation != null) {
                val unreadMsgCount = emConversation.unreadMsgCount
                // A count of 0 uses INVISIBLE rather than GONE, so the badge still takes up its
                // space in the layout.
                if (emConversation.unreadMsgCount > 0) {
                    // show unread message count
                    unReadMsg.text = unreadMsgCount.toString()
                    unReadMsg.visibility = VISIBLE
                } else {
                    unReadMsg.visibility = INVISIBLE
                }

                // Last-message fields are only updated when the conversation holds at least one
                // message, because lastMessage is read only inside this branch.
                if (emConversation.allMsgCount != 0) {
                    val lastMessage = emConversation.lastMessage
                    mesContext.setText(
                        EaseSmileUtils.getSmiledText(
                            mContext, EaseCommonUtils
                                .getMessageDigest(lastMessage, mContext)
                        ),
                        TextView.BufferType.SPANNABLE
                    )

                    // A digest that renders as exactly "top" is blanked instead of being shown as
                    // the last message.
                    if (mesContext.text.toString() == "top") {
                        mesContext.text = ""
                    }
                    date.text =
                        DateUtils.getTimestampString(Date(lastMessage.msgTime))

                    // The failure marker appears only for messages this user sent whose status is
                    // FAIL; received or delivered messages hide it.
                    if (lastMessage.direct() === EMMessage.Direct.SEND && lastMessage.status() === EMMessage.Status.FAIL) {
                        userMsgState.visibility = VISIBLE
                    } else {
                        userMsgState.visibility = GONE
                    }

                }
            } else {
                unReadMsg.visibility = INVISIBLE
            }


        }
    }

    /**
     * Maps orderStatus 0 to 5 onto Chinese labels; any other value, including a negative one,
     * gives an empty label.
     */
    private fun getStatusText(item: DoctorChatList): String {
        return when (item.orderStatus) {
            0 -> "未付款"
            1 -> "未接诊"
            2 -> "进行中"
            3 -> "已完成"
            4 -> "已取消"
            5 -> "已退款"
            else -> {
                ""
            }
        }
    }
}

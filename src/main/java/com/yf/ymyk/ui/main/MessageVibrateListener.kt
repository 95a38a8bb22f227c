/*
 * A chat message listener that, for each message in a received batch, has DemoHelper's notifier
 * vibrate and play a tone; every other message callback, such as read, delivered or recalled, does
 * nothing.
 */
package com.yf.ymyk.ui.main

import com.hyphenate.EMMessageListener
import com.hyphenate.chat.EMMessage
import unnamed.DemoHelper

class MessageVibrateListener : EMMessageListener {


    override fun onMessageReceived(messages: List<EMMessage>) {
        for (message in messages) {
            DemoHelper.getInstance().notifier.vibrateAndPlayTone(message)
        }
    }

    override fun onCmdMessageReceived(messages: List<EMMessage>) {
    }

    override fun onMessageRead(messages: List<EMMessage>) {
    }

    override fun onMessageDelivered(messages: List<EMMessage>) {
    }

    override fun onMessageRecalled(messages: List<EMMessage>) {
    }

    override fun onMessageChanged(message: EMMessage, change: Any) {
    }
}

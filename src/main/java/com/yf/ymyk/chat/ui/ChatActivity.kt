/*
 * Ties the chat screen to the Hyphenate SDK and a presenter. initView reads the extras, opens the
 * local conversation for userId, asks the presenter for the doctor's info and the order status,
 * registers this activity as a message listener and draws the stored messages. Sending and
 * receiving both end in refreshMessages, which marks everything read and redraws the whole list
 * from the conversation. The listener and the presenter attached in initView are both released in
 * onDestroy, so those calls must stay paired.
 */
package com.yf.ymyk.chat.ui

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hyphenate.EMMessageListener
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMMessage
import com.hyphenate.util.DateUtils
import com.yf.ymyk.R
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.ChatInfoBean
import com.yf.ymyk.bean.OrderDetailBean
import com.yf.ymyk.ui.chat.ChatPresenter
import unnamed.ChatContract
import unnamed.ToastUtils
import java.util.Date

/**
 * 与医生聊天：extras "userId"（医生的环信用户名）和 "orderId"（问诊订单），两者都可能为空。
 * 消息经环信的会话收发；医生信息和订单状态来自 ChatPresenter。
 */
class ChatActivity : BaseActivity(), ChatContract.View, EMMessageListener {

    /**
     * Created lazily on first use, which is the attachView call at the top of initView.
     */
    private val presenter by lazy { ChatPresenter() }
    private var userId: String? = null
    private var orderId: String? = null
    /**
     * Stays null when there is no userId extra; refreshMessages then draws nothing.
     */
    private var conversation: EMConversation? = null

    private val adapter by lazy { ChatMessageAdapter() }

    override fun getLayoutId(): Int = R.layout.activity_chat

    override fun initView() {
        // Comes before the load calls further down, which report back through this view.
        presenter.attachView(this)
        userId = intent.getStringExtra("userId")
        orderId = intent.getStringExtra("orderId")

        findViewById<ImageView>(R.id.simple_left_img).apply {
            visibility = View.VISIBLE
            setOnClickListener { finish() }
        }
        findViewById<TextView>(R.id.simple_title).text = "问诊"

        findViewById<RecyclerView>(R.id.chatRecyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ChatActivity.adapter
        }
        findViewById<Button>(R.id.chatSend).setOnClickListener { sendText() }

        // The conversation and the doctor's info are loaded only when a userId is present; without
        // one, the title keeps its default text.
        userId?.let {
            conversation = EMClient.getInstance().chatManager().getConversation(it, true)
            presenter.loadChatInfo(it)
        }
        // Position 0 goes with the request; showOrderDetail ignores its position argument.
        orderId?.let { presenter.loadOrderDetail(it, 0) }
        // Registered whether or not userId is set; it must be matched by the removal in onDestroy,
        // or the SDK keeps calling this destroyed activity.
        EMClient.getInstance().chatManager().addMessageListener(this)
        // Draws the stored history at once; it returns early when no conversation was opened.
        refreshMessages()
    }

    private fun sendText() {
        val input = findViewById<EditText>(R.id.chatInput)
        // Trimmed first, so input made only of spaces counts as empty and nothing is sent.
        val content = input.text.toString().trim()
        // Copied into a local val so the null check below can smart-cast it for
        // createTxtSendMessage, which a mutable property would not allow.
        val to = userId
        if (content.isEmpty() || to == null) {
            return
        }
        val message = EMMessage.createTxtSendMessage(content, to)
        // The input clears and the list redraws straight after this call, without waiting for a
        // send result.
        EMClient.getInstance().chatManager().sendMessage(message)
        input.setText("")
        refreshMessages()
    }

    private fun refreshMessages() {
        val current = conversation ?: return
        // Marks every message read on each redraw, so anything that arrives while this screen is
        // open counts as read.
        current.markAllMessagesAsRead()
        // Replaces the adapter data with the whole conversation each time rather than appending.
        adapter.setNewData(current.allMessages)
        // The guard keeps the target index from being -1 on an empty list; otherwise the list
        // scrolls to the newest message, e.g. index 9 of 10.
        if (adapter.itemCount > 0) {
            findViewById<RecyclerView>(R.id.chatRecyclerView).scrollToPosition(adapter.itemCount - 1)
        }
    }

    override fun showChatInfo(bean: ChatInfoBean?) {
        // A null bean leaves the title as initView set it.
        bean?.let { findViewById<TextView>(R.id.simple_title).text = it.name }
    }

    override fun showOrderDetail(bean: OrderDetailBean, position: Int) {
        // Maps the status code to its label; an unknown code gives an empty label, and e.g. 2
        // shows 进行中.
        findViewById<TextView>(R.id.chatOrderStatus).text = when (bean.orderStatus) {
            0 -> "未付款"
            1 -> "未接诊"
            2 -> "进行中"
            3 -> "已完成"
            4 -> "已取消"
            5 -> "已退款"
            else -> ""
        }
    }

    /**
     * Re-reads the order so the status label follows the change, passing position back as it was
     * received.
     */
    override fun onOrderStatusUpdated(orderID: String, position: Int) {
        presenter.loadOrderDetail(orderID, position)
    }

    override fun showError(errorMsg: String) {
        ToastUtils.showToast(this, errorMsg)
    }

    override fun onMessageReceived(messages: MutableList<EMMessage>) {
        // Only messages from the current peer trigger a redraw. runOnUiThread moves the redraw
        // onto the main thread, since this callback may arrive on another thread.
        if (messages.any { it.from == userId }) {
            runOnUiThread { refreshMessages() }
        }
    }

    /**
     * The remaining callbacks are empty: read receipts, deliveries, recalls and edits do not
     * redraw the list.
     */
    override fun onCmdMessageReceived(messages: MutableList<EMMessage>) {}

    override fun onMessageRead(messages: MutableList<EMMessage>) {}

    override fun onMessageDelivered(messages: MutableList<EMMessage>) {}

    override fun onMessageRecalled(messages: MutableList<EMMessage>) {}

    override fun onMessageChanged(message: EMMessage, change: Any?) {}

    override fun onDestroy() {
        // Undoes both registrations from initView before super.onDestroy.
        EMClient.getInstance().chatManager().removeMessageListener(this)
        presenter.detachView()
        super.onDestroy()
    }

    /** 一条消息一行：发出的消息靠右，收到的靠左。 */
    class ChatMessageAdapter : BaseQuickAdapter<EMMessage, BaseViewHolder>(R.layout.item_chat_message, null) {
        override fun convert(helper: BaseViewHolder, item: EMMessage?) {
            // A null row returns early and leaves that holder's views as they were.
            item ?: return
            val text = helper.getView<TextView>(R.id.chatMessageText)
            text.text = item.text
            // Direction decides alignment: SEND goes to the end, and anything else, received
            // messages included, goes to the start.
            text.gravity = if (item.direct() == EMMessage.Direct.SEND) android.view.Gravity.END else android.view.Gravity.START
            // msgTime is in milliseconds, which Date expects; DateUtils then formats it as the
            // time text.
            helper.setText(R.id.chatMessageTime, DateUtils.getTimestampString(Date(item.msgTime)))
        }
    }
}

/*
 * Shows the message list for one member: initView reads member_userid from the intent extras,
 * wires the back button, pull-to-refresh and the list, then asks the presenter to load. The
 * presenter calls back showLoading, hideLoading, showMessageList or showError. The firstLoad flag
 * decides whether those loading callbacks drive the swipe-refresh spinner or the adapter's
 * load-more flag. A non-empty result replaces both dataList and the adapter data, and tapping a
 * row opens ChatActivity only for order statuses 1 to 3.
 */
package com.yf.ymyk.ui.message.list

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.yf.ymyk.R
import com.yf.ymyk.adapter.MessageCenterOrderListAdapter
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.MessageQuestionList
import com.yf.ymyk.bean.MessageQuestionListBean
import com.yf.ymyk.chat.ui.ChatActivity
import kotlinx.android.synthetic.main.activity_message_center_list.*
import unnamed.MessageCenterOrderListContract
import unnamed.ToastUtils

/**
 * 显示医生的订单列表{@link MessageCenterOrderListAdapter}
 *
 */
class MessageCenterOrderListActivity : BaseActivity(), MessageCenterOrderListContract.View {

    private val adapter: MessageCenterOrderListAdapter by lazy { MessageCenterOrderListAdapter() }
    private val presenter: MessageCenterOrderListPresenter by lazy { MessageCenterOrderListPresenter() }

    override fun getLayoutId(): Int = R.layout.activity_message_center_list


    /**
     * A null bean or an empty list is ignored, so the rows and title already on screen stay as
     * they are. The title is built from the first row's memberName only.
     */
    override fun showMessageList(bean: MessageQuestionListBean?) {
        if (bean != null) {
            if (bean.list.isNotEmpty()) {
                dataList.clear()
                dataList.addAll(bean.list)

                val title = findViewById<TextView>(R.id.simple_title)
                title.text = bean.list[0].memberName + "医生的消息"

                obtainAdapter().setNewData(bean.list)

            }
        }
    }

    override fun showError(errorMsg: String) {
        ToastUtils.showToast(this, errorMsg)
    }

    /**
     * On a first load or a pull-to-refresh the spinner is stopped and firstLoad is cleared, so any
     * later load takes the else branch.
     */
    override fun hideLoading() {
        if (firstLoad) {
            firstLoad = false
            mSwipeRefreshLayout.isRefreshing = false
        }else {
            adapter.setEnableLoadMore(false)
        }
    }

    /**
     * For any load after the first, the spinner is left alone and only the adapter's load-more
     * flag is switched on.
     */
    override fun showLoading() {
        if (firstLoad) {
            mSwipeRefreshLayout.isRefreshing = firstLoad
        }else {
            adapter.setEnableLoadMore(true)
        }
    }

    private val dataList: MutableList<MessageQuestionList> = mutableListOf()
    private var firstLoad: Boolean = true
    /**
     * Stays empty when the intent carries no extras or no member_userid key, and that empty id is
     * still sent to the presenter.
     */
    private var memberUserId: String = ""
    override fun initView() {
        obtainPresenter().attachView(this)
        intent?.let {
            it.extras?.let {
                memberUserId = it.getString("member_userid", "")
            }
        }
        simple_left_img.visibility = View.VISIBLE
        simple_left_img.setOnClickListener {
            this@MessageCenterOrderListActivity.finish()
        }
        simple_title.text = "消息"

        // The spinner is shown before the first request starts. Each pull sets firstLoad back to
        // true, so hideLoading stops the spinner instead of changing load-more.
        mSwipeRefreshLayout.run {
            isRefreshing = true
            setOnRefreshListener {
                firstLoad = true
                obtainPresenter().loadMessageList(memberUserId)
            }
        }


        mRecycleView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = obtainAdapter()
        }
        obtainAdapter().run {
            bindToRecyclerView(mRecycleView)
            disableLoadMoreIfNotFullPage()
            setOnItemClickListener { _, _, position ->
                val item = dataList[position]
                when (item.orderStatus) {
                    1, 2, 3 -> {
                        var item = obtainAdapter().data[position]
                        val chatIntent = Intent(this@MessageCenterOrderListActivity, ChatActivity::class.java)
                        chatIntent.putExtra("userId", item.huanxinUsername)
                        chatIntent.putExtra("orderId", item.orderID)
                        startActivity(chatIntent)
                    }

                    else -> {
                        ToastUtils.showToast(this@MessageCenterOrderListActivity,"请确认订单状态")
                    }
                }
            }
        }
        // This is the initial load, so its callbacks still see firstLoad as true.
        obtainPresenter().loadMessageList(memberUserId)
    }

    private fun obtainAdapter(): MessageCenterOrderListAdapter = adapter
    private fun obtainPresenter(): MessageCenterOrderListPresenter = presenter

}

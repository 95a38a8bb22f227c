/*
 * Lists the server-side conversation orders of one order type and merges them with the chat SDK's
 * local conversations. The order type comes from the fragment arguments set by newInstance. The
 * list is filled by ConversationListPresenter, which calls back into showLoading, hideLoading,
 * showConversations and showError. reloadData runs on every onResume and on pull-to-refresh. The
 * refreshing flag decides whether those loads drive the swipe spinner. Tapping a row opens
 * ChatActivity for that order.
 */
package com.yf.ymyk.ui.chat.converstation

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.diff.BaseQuickDiffCallback
import com.hyphenate.chat.EMConversation
import com.yf.ymyk.R
import com.yf.ymyk.adapter.ConversationListAdapter
import com.yf.ymyk.base.BaseFragment
import com.yf.ymyk.bean.DoctorChatList
import com.yf.ymyk.bean.DoctorChatListBean
import com.yf.ymyk.chat.ui.ChatActivity
import com.yf.ymyk.widget.SpaceItemDecoration
import unnamed.ChatManager
import unnamed.ConversationListContract
import unnamed.DensityUtils
import unnamed.ToastUtils

/**
 * 会话
 */
class ConversationListFragment : BaseFragment(), ConversationListContract.View {
    /**
     * Starts true so the first load shows the spinner. hideLoading clears it, and only a
     * pull-to-refresh sets it again. Loads started from a later onResume therefore run without a
     * spinner.
     */
    private var refreshing = true
    private var orderType: Int = 0 // 1:图文会诊 2:视频通话
    /**
     * Keyed by conversationId, so a repeated id keeps only the last conversation. LinkedHashMap
     * keeps the order in which the SDK returned them.
     */
    private val conversations: MutableMap<String, EMConversation> = LinkedHashMap()

    private val adapter: ConversationListAdapter by lazy {
        ConversationListAdapter()
    }

    private val presenter by lazy { ConversationListPresenter() }

    override fun getLayoutId(): Int {
        return R.layout.fragment_conversation_list
    }

    override fun initView() {
        presenter.attachView(this)

        // If the fragment was created without newInstance, the missing argument gives 0, which
        // matches neither order type.
        orderType = arguments?.getInt("order_type") ?: 0
        val mSwipeRefreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout)
        mSwipeRefreshLayout.apply {
            isRefreshing = true
            setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    refreshing = true
                    reloadData()
                }
            })
        }

        requireView().findViewById<RecyclerView>(R.id.mRecycleView).apply {
            //设置布局管理器
            layoutManager = LinearLayoutManager(context)
            //设置间距，1dp
            val space = DensityUtils.dp2px(requireContext(), 1f)
            addItemDecoration(SpaceItemDecoration(space))
            adapter = this@ConversationListFragment.adapter
        }

        adapter.run {
            bindToRecyclerView(requireView().findViewById<RecyclerView>(R.id.mRecycleView))
            disableLoadMoreIfNotFullPage()
            openLoadAnimation(BaseQuickAdapter.ALPHAIN)
            //监听item点击
            setOnItemClickListener { _, _, position ->
                val item = data[position]
                item?.let { bean ->
                    startActivity(Intent(requireContext(), ChatActivity::class.java).apply {
                        putExtra("userId", bean.huanxinUsername)
                        // orderID is sent as a String extra, so the receiving activity must read
                        // it as a string.
                        putExtra("orderId", bean.orderID.toString())
                    })
                }
            }
        }
    }

    override fun loadData() {

    }

    /**
     * Rows count as the same item when their orderIDs match. Their contents count as unchanged
     * when orderStatus matches, so a change only in other fields is not seen as a content change.
     */
    class DiffDemoCallback(newList: List<DoctorChatList>) :
        BaseQuickDiffCallback<DoctorChatList>(newList) {

        override fun areItemsTheSame(oldItem: DoctorChatList, newItem: DoctorChatList): Boolean {
            return oldItem.orderID == newItem.orderID
        }

        override fun areContentsTheSame(
            oldItem: DoctorChatList,
            newItem: DoctorChatList
        ): Boolean {
            return oldItem.orderStatus == newItem.orderStatus
        }
    }

    override fun hideLoading() {
        // Only resets the spinner when this load was started as a refresh.
        if (refreshing) {
            refreshing = false
            requireView().findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout).isRefreshing = false
        }
    }

    override fun showLoading() {
        // When refreshing is false, nothing visible happens, so loads started from onResume show
        // no indicator.
        if (refreshing) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout).isRefreshing = refreshing
        }
    }

    override fun showError(errorMsg: String) {
        ToastUtils.showToast(this, errorMsg)
    }

    /**
     * 显示问诊列表，为空时显示空视图
     */
    override fun showConversations(bean: DoctorChatListBean?) {
        // A null or empty result clears the previous list in the adapter and sets the empty
        // view.
        if (bean != null && !bean.list.isEmpty()) {
            adapter.setNewData(bean.list)
        } else {
            adapter.setNewData(null)
        }

        // Covers both a null bean and an empty list. The empty layout is set and its hint text
        // replaced each time this happens.
        if (bean == null || bean.list.isEmpty()) {
            adapter.run {
                setEmptyView(R.layout.empty_conversation)
                val empText = emptyView.findViewById<TextView>(R.id.emptyHint)
                empText.text = "暂无进行中的问诊"
            }
        }
    }

    private fun loadConversations() {
        val list = ChatManager.allConversations()
        if (list.isNotEmpty()) {
            if (conversations.isNotEmpty()) {
                conversations.clear()
            }

            list.forEach {
                // The map is cleared before refilling only when the SDK returns conversations.
                conversations[it.conversationId()] = it
            }
        }

        adapter.refreshConversations(conversations)
    }

    /**
     * 重新加载数据
     */
    private fun reloadData() {
        // The server request is asynchronous, so the local conversations below are handed to the
        // adapter before the order list arrives.
        presenter.loadConversationList(orderType)
        loadConversations()
    }

    override fun onResume() {
        super.onResume()
        reloadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(orderType: Int): ConversationListFragment {
            val fragment = ConversationListFragment()
            val bundle = Bundle()
            // The key must match the "order_type" read in initView. ConversationListActivity
            // passes 1 or 2.
            bundle.putInt("order_type", orderType)
            fragment.arguments = bundle
            return fragment
        }
    }
}

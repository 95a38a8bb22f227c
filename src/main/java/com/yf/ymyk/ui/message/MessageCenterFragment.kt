/*
 * Shows a paged list of messages of one type and opens an order screen when a row is tapped.
 * newInstance stores the type in the arguments, and initView reads it, wires swipe-to-refresh and
 * the adapter, then asks the presenter for page 1. The presenter reports back through showLoading,
 * hideLoading, showList and showError. The shared fields page and refreshing decide whether
 * results replace the list or are appended: refresh resets page to 1, and load-more raises it
 * before each request.
 */
package com.yf.ymyk.ui.message

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.yf.ymyk.R
import com.yf.ymyk.adapter.MessageCenterListAdapter
import com.yf.ymyk.base.BaseFragment
import com.yf.ymyk.bean.MessageCenterData
import com.yf.ymyk.bean.MessageCenterListBean
import com.yf.ymyk.bean.MessageCenterTabBean
import com.yf.ymyk.ui.message.list.MessageCenterOrderListActivity
import com.yf.ymyk.ui.mineinquiry.detail.OrderDetailActivity
import com.yf.ymyk.ui.mineinquiry.detail.ShopOrderDetailActivity
import com.yf.ymyk.ui.mineinquiry.detail.TryShopOrderDetailActivity
import com.yf.ymyk.ui.mineinquiry.detail.VIPOrderDetailActivity
import com.yf.ymyk.widget.SpaceItemDecoration
import kotlinx.android.synthetic.main.fragment_message_center_list.*
import unnamed.DensityUtils
import unnamed.MvpView
import unnamed.toast
import unnamed.startActivity

class MessageCenterFragment : BaseFragment(), MvpView {

    companion object {
        fun newInstance(type: Int): MessageCenterFragment {
            val fragment = MessageCenterFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }


    private var type = 0
    private var page = 1
    private val pageSize = 15
    /**
     * Starts true so the first request drives the swipe indicator; hideLoading clears it, and
     * after that loading callbacks are treated as load-more.
     */
    private var refreshing = true

    private val adapter by lazy { MessageCenterListAdapter() }
    private val presenter by lazy { MessageCenterPresenter() }

    override fun showTabs(bean: MessageCenterTabBean?) {

    }

    /**
     * A null bean changes nothing. Page 1 replaces the rows, and any later page is appended. An
     * empty later page is reported as a load-more failure. Otherwise page is compared with
     * totalCount: with totalCount 3, a non-empty page 3 ends load-more, while page 2 only
     * completes it.
     */
    override fun showList(bean: MessageCenterListBean?) {
        if (bean != null) {
            if (page == 1) {
                adapter.setNewData(bean.list)
                adapter.disableLoadMoreIfNotFullPage()
            } else {
                if (bean.list.isNotEmpty()) {
                    adapter.addData(bean.list)
                    if (page >= bean.totalCount) {
                        adapter.loadMoreEnd()
                    } else {
                        adapter.loadMoreComplete()
                    }
                } else {
                    adapter.loadMoreFail()
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_message_center_list

    override fun initView() {
        presenter.attachView(this)

        // Falls back to type 0 when no arguments were set.
        type = arguments?.getInt("type") ?: 0

        mSwipeRefreshLayout.apply {
            isRefreshing = true
            setOnRefreshListener {
                // Load-more is paused while page 1 is reloaded, so a page increment cannot run
                // alongside the refresh.
                adapter.setEnableLoadMore(false)
                refreshing = true
                page = 1
                presenter.loadMessages(type, page, pageSize)
            }
        }

        mRecycleView.apply {
            layoutManager = LinearLayoutManager(this.context)
            // The row spacing is 1dp converted to pixels for this screen's density.
            DensityUtils.dp2px(this.context, 1f).let {
                addItemDecoration(SpaceItemDecoration(it))
            }
            adapter = this@MessageCenterFragment.adapter

        }
        adapter.apply {
            bindToRecyclerView(mRecycleView)
            disableLoadMoreIfNotFullPage()
            setOnItemClickListener { _, _, position ->
                val bean = data[position] as MessageCenterData
                val orderID = bean.orderID
                val orderType = bean.orderType
                // These pairs become the extras of the started activity, and the order id is
                // always sent as a string.
                val pairs:ArrayList<Pair<String, Any?>> = arrayListOf()
                pairs.add("order_ID" to orderID.toString())
                // Types 5, 6 and 7 each open their own detail screen, and any other type opens
                // OrderDetailActivity. Types 1 and 2 also send member_userid; the !! throws if
                // memberUserId is null.
                when(orderType){
                    1,2->{
                        val memberID = bean.memberUserId!!
                        pairs.add("member_userid" to memberID)
                        this@MessageCenterFragment.startActivity<MessageCenterOrderListActivity>(pairs)
                    }
                    5 ->{ //商城
                        this@MessageCenterFragment.startActivity<ShopOrderDetailActivity>(pairs)
                    }
                    6 ->{ //试用
                        this@MessageCenterFragment.startActivity<TryShopOrderDetailActivity>(pairs)
                    }
                    7 ->{ //VIP
                        this@MessageCenterFragment.startActivity<VIPOrderDetailActivity>(pairs)
                    }
                    else ->{
                        this@MessageCenterFragment.startActivity<OrderDetailActivity>(pairs)
                    }
                }
            }
            setOnLoadMoreListener({
                // The page number is raised before the request, so showList sees the page being
                // appended.
                page += 1
                presenter.loadMessages(type, page, pageSize)
            }, mRecycleView)
            // Load-more starts off and is switched on by hideLoading once a request finishes.
            setEnableLoadMore(false)
        }

        presenter.loadMessages(type, page, pageSize)
    }

    override fun loadData() {

    }

    override fun onResume() {
        super.onResume()
        // Re-binds every visible row when the fragment comes back into view.
        adapter.notifyDataSetChanged()
    }

    /**
     * During a refresh this shows the swipe indicator; otherwise it re-enables load-more.
     */
    override fun showLoading() {
        if (refreshing) {
            mSwipeRefreshLayout.isRefreshing = refreshing
        } else {
            adapter.setEnableLoadMore(true)
        }
    }

    /**
     * Clearing refreshing here is why only the first load and user refreshes use the swipe
     * indicator.
     */
    override fun hideLoading() {
        if (refreshing) {
            refreshing = false
            mSwipeRefreshLayout.isRefreshing = false
            adapter.setEnableLoadMore(true)
        } else {
            adapter.setEnableLoadMore(true)
        }
    }

    /**
     * Errors are only shown as a toast; page, the list and the indicators are left as they are.
     */
    override fun showError(errorMsg: String) {
        toast(errorMsg)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

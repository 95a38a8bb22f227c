/*
 * Shows one tab of the user's order list, filtered by the status and type given at creation, and
 * opens the matching detail screen when a row is tapped. initView reads the arguments, builds the
 * list and hooks a text watcher onto the search box of the hosting MyOrderActivity. Every load,
 * whether from resume, pull-to-refresh or a search, goes through presenter.getOrderList. The
 * results arrive through the MineInquiryListContract.View methods below. The refreshing flag
 * decides whether progress shows as the swipe spinner or as a dialog, and onDestroyView undoes the
 * search hookup.
 */
package com.yf.ymyk.ui.mineinquiry.tab

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.yf.ymyk.R
import com.yf.ymyk.adapter.MineInquiryListAdapter
import com.yf.ymyk.base.BaseFragment
import com.yf.ymyk.bean.OrderBean
import com.yf.ymyk.ui.main.MainActivity
import com.yf.ymyk.ui.mineinquiry.MyOrderActivity
import com.yf.ymyk.ui.mineinquiry.detail.OrderDetailActivity
import com.yf.ymyk.ui.mineinquiry.detail.ShopOrderDetailActivity
import com.yf.ymyk.ui.mineinquiry.detail.VIPOrderDetailActivity
import com.yf.ymyk.widget.SpaceItemDecoration
import kotlinx.android.synthetic.main.fragment_mine_inquiry_list.*
import unnamed.DensityUtils
import unnamed.DialogUtils
import unnamed.MineInquiryListContract
import unnamed.ToastUtils

class MyOrderFragment : BaseFragment(), MineInquiryListContract.View {

    companion object {
        /**
         * Status and type go into the arguments bundle, and initView reads them back under the
         * same keys.
         */
        fun newInstance(status: Int, type: Int): MyOrderFragment {
            val fragment = MyOrderFragment()

            val bundle = Bundle()
            bundle.putInt("status", status)
            bundle.putInt("type", type)
            fragment.arguments = bundle

            return fragment
        }
    }

    private var status = 0

    private var type = 0

    /**
     * Starts true because the first load uses the swipe spinner. hideLoading clears it after that
     * load, so later searches and resumes show the dialog until a pull-to-refresh sets it again.
     */
    private var refreshing = true

    private val adapter: MineInquiryListAdapter by lazy {
        MineInquiryListAdapter()
    }

    private val presenter: MineInquiryListPresenter by lazy {
        MineInquiryListPresenter()
    }

    override fun initView() {
        presenter.attachView(this)

        // With no arguments both values stay 0, and status 0 gets the consultation hint and start
        // button in showOrders.
        status = arguments?.getInt("status") ?: 0
        type = arguments?.getInt("type") ?: 0

        initRecyclerView()

        // The host must be a MyOrderActivity; otherwise this cast throws.
        val b = activity as MyOrderActivity

        searchWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Only the visible tab reacts; the search is debounced by one second
                if (b.position == b.fragments.indexOf(this@MyOrderFragment)) {
                    keyword = s.toString()
                    // Dropping the earlier post restarts the one-second wait. For example, three
                    // letters typed 300 ms apart send a single query, one second after the last
                    // letter.
                    handler.removeCallbacks(searchRunnable)
                    handler.postDelayed(searchRunnable, 1000)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        }
        b.getSearchView().addTextChangedListener(searchWatcher)
    }

    /**
     * Kept so that onDestroyView can remove this same watcher object from the activity's search
     * box.
     */
    private var searchWatcher: TextWatcher? = null

    override fun loadData() {

    }

    override fun onResume() {
        super.onResume()

        // Reloads on each resume, such as on return from a detail screen, and keeps the current
        // keyword.
        presenter.getOrderList(status, keyword, type)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine_inquiry_list
    }

    private var keyword = ""
    private val handler = Handler()

    private fun initRecyclerView() {
        // Turned on here to match refreshing = true, so the first hideLoading switches the spinner
        // off instead of closing a dialog.
        mSwipeRefreshLayout.isRefreshing = true
        mSwipeRefreshLayout.setOnRefreshListener {
            refreshing = true
            presenter.getOrderList(status, keyword, type)
        }

        mRecycleView.layoutManager = LinearLayoutManager(mRecycleView.context)
        mRecycleView.addItemDecoration(SpaceItemDecoration(DensityUtils.dp2px(mRecycleView.context, 1f)))
        mRecycleView.adapter = adapter

        adapter.bindToRecyclerView(mRecycleView)
        adapter.disableLoadMoreIfNotFullPage()
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)

        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, i ->

            val orderId = adapter.data[i].orderID
            val orderType = adapter.data[i].orderType

            val params = arrayOf(
                    "order_ID" to orderId.toString()
            )
            // Order types 5 and 6 open the shop detail, 7 opens the VIP detail, and any other type
            // opens the general detail. Each one receives the order ID as a string under
            // "order_ID".
            when (orderType) {
                5, 6 -> {
                    startActivity<ShopOrderDetailActivity>(*params)
                }
                7 -> {
                    startActivity<VIPOrderDetailActivity>(*params)
                }
                else -> {
                    startActivity<OrderDetailActivity>(*params)
                }
            }
        }
    }

    val searchRunnable = object : Runnable {
        override fun run() {
            presenter.getOrderList(status, keyword, type)
        }
    }

    override fun hideLoading() {
        if (refreshing) {
            refreshing = false
            mSwipeRefreshLayout?.isRefreshing = false
        } else {
            DialogUtils.dismissLoading(context)
        }
    }

    override fun showLoading() {
        if (refreshing) {
            mSwipeRefreshLayout.isRefreshing = refreshing
        } else {
            DialogUtils.showLoading(context, getString(R.string.on_loading), false)
        }
    }

    override fun showError(errorMsg: String) {
        ToastUtils.show(this, errorMsg)
    }

    override fun showOrders(orders: OrderBean?) {
        // Rows are replaced only for a non-null, non-empty list. A null result is treated the same
        // as an empty one.
        if (orders != null && orders.list.isNotEmpty()) {
            adapter.setNewData(orders.list)
        } else {
            // The adapter's current rows are cleared so the empty view shows.
            adapter.setNewData(null)
            adapter.setEmptyView(R.layout.empty_order)

            val hintText = adapter.emptyView.findViewById<TextView>(R.id.hintText)
            val start = adapter.emptyView.findViewById<TextView>(R.id.start)


            hintText.text = when (status) {
                0 -> "您还未向医生进行过问诊"
                1 -> "暂无待支付订单"
                2 -> "暂无进行中订单"
                3 -> "暂无已完成订单"
                else -> ""
            }

            // Only status 0 shows the start button. The button opens MainActivity at position 1
            // and closes the hosting activity.
            if (status == 0) {
                start.visibility = View.VISIBLE
            } else {
                start.visibility = View.GONE
            }

            start.setOnClickListener {
                startActivity<MainActivity>("position" to 1)
                activity?.finish()
            }
        }
    }

    override fun onDestroyView() {
        // A search still waiting in the handler is dropped so it cannot start a load after the
        // view is gone. The watcher is detached from the activity's search box, which outlives
        // this view.
        handler.removeCallbacks(searchRunnable)
        searchWatcher?.let { (activity as? MyOrderActivity)?.getSearchView()?.removeTextChangedListener(it) }
        super.onDestroyView()
    }
}

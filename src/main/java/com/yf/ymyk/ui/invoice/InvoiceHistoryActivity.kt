/*
 * Shows the invoice history in a pull-to-refresh list, and tapping a row opens the detail screen
 * for that entry. initView attaches this view to the presenter and starts the first load. The
 * presenter then answers through showLoading, showInvoiceHistory or showError, and hideLoading.
 * The refreshing flag is set at start and on every pull, and it decides whether those loading
 * callbacks touch the swipe spinner.
 */
package com.yf.ymyk.ui.invoice

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.yf.ymyk.R
import com.yf.ymyk.adapter.InvoiceHistoryListAdapter
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.InvoiceHistoryBean
import com.yf.ymyk.ui.invoice.presenter.HistoryPresenter
import kotlinx.android.synthetic.main.activity_invoice_history.*
import unnamed.InvoiceHistoryContract
import unnamed.ToastUtils
import unnamed.ToolbarUtils

class InvoiceHistoryActivity : BaseActivity(),
    View.OnClickListener, InvoiceHistoryContract.InvoiceHistoryView {
    private val adapter by lazy { InvoiceHistoryListAdapter() }
    private val presenter by lazy { HistoryPresenter() }
    /**
     * Starts true so that the first load's callbacks drive the spinner. hideLoading sets it back
     * to false, and each pull sets it to true again.
     */
    private var refreshing = true
    /**
     * Holds the rows last passed to setNewData, so click positions from the adapter can be looked
     * up here.
     */
    private var historyList = mutableListOf<InvoiceHistoryBean.ListBean>()

    override fun getLayoutId(): Int {
        return R.layout.activity_invoice_history
    }

    override fun initView() {
        ToolbarUtils.setTitleBar(this, toolbar)
        presenter.attachView(this)
        presenter.loadInvoiceHistory()
        simple_left_img.visibility = View.VISIBLE
        simple_title.text = resources.getString(R.string.invoice_history)
        simple_left_img.setOnClickListener(this)
        rv_invoice_history.layoutManager = LinearLayoutManager(rv_invoice_history.context)
        rv_invoice_history.isNestedScrollingEnabled = true
        rv_invoice_history.adapter = adapter
        adapter.bindToRecyclerView(rv_invoice_history)
        // The position is used as an index into historyList, so that list must match what the
        // adapter shows.
        adapter.setOnItemClickListener { _, _, position ->
            val bean = historyList[position]
            startParameterActivity<InvoiceDetailActivity>(
                "listBean" to bean
            )
        }
        // The spinner is turned on by hand for the first load, because the refresh listener runs
        // only when the user pulls.
        mSwipeRefreshLayout.isRefreshing = true
        mSwipeRefreshLayout.setOnRefreshListener {
            adapter.setEnableLoadMore(false)
            refreshing = true
            presenter.loadInvoiceHistory()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.yf.yyb.R.id.simple_left_img -> {
                finish()
            }
        }
    }

    override fun showInvoiceHistory(bean: InvoiceHistoryBean?) {
        // Cleared before the check, so an empty or null response leaves both the list and the
        // adapter empty.
        historyList.clear()
        if (bean != null && bean.list != null && bean.list.size > 0) {
            historyList.addAll(bean.list)
            adapter.setNewData(historyList)
        } else {
            adapter.setNewData(historyList)
            ToastUtils.showToast(this, "暂无开票历史")
        }
    }

    override fun showError(errorMsg: String) {
        ToastUtils.showToast(this, errorMsg)
    }

    /**
     * Acts only while refreshing is true. For example, a pull sets it to true, and the response
     * then clears both the flag and the spinner. A later hideLoading without a new pull changes
     * nothing.
     */
    override fun hideLoading() {
        if (refreshing) {
            refreshing = false
            mSwipeRefreshLayout.isRefreshing = false
        }
    }

    override fun showLoading() {
        if (refreshing) {
            mSwipeRefreshLayout.isRefreshing = refreshing
        }
    }


}

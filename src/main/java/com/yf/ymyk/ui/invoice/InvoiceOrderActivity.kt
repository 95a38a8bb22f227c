/*
 * Lists the orders of one invoice, whose id comes from the launching intent's "invoiceID" extra.
 * initView sets up the toolbar, list and pull-to-refresh, then asks the presenter for the orders.
 * Every pull asks again with the same id. Results come back through showInvoiceOrders or
 * showError, and the loading callbacks change the swipe spinner only while refreshing is true.
 */
package com.yf.ymyk.ui.invoice

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.yf.ymyk.R
import com.yf.ymyk.adapter.InvoiceOrderListAdapter
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.InvoiceOrderBean
import com.yf.ymyk.ui.invoice.presenter.InvoiceOrderPresenter
import kotlinx.android.synthetic.main.activity_invoice_order.*
import unnamed.InvoiceOrderContract
import unnamed.ToastUtils
import unnamed.ToolbarUtils

class InvoiceOrderActivity : BaseActivity(), View.OnClickListener, InvoiceOrderContract.InvoiceOrderView {

    private val adapter by lazy { InvoiceOrderListAdapter() }
    private val presenter by lazy { InvoiceOrderPresenter() }
    private var refreshing = true
    /**
     * This is the id passed to loadInvoiceOrders. It stays "0" when the intent has no extras or
     * lacks the key.
     */
    private var invoiceId = "0"
    override fun getLayoutId(): Int {
        return R.layout.activity_invoice_order
    }

    override fun initView() {

        intent?.extras?.run {
            presenter.attachView(this@InvoiceOrderActivity)
            invoiceId = getString("invoiceID") ?: "0"
        }
        ToolbarUtils.setTitleBar(this, toolbar)
        presenter.attachView(this)
        simple_left_img.visibility = View.VISIBLE
        simple_title.text = resources.getString(R.string.invoice_order)
        simple_left_img.setOnClickListener(this)
        rv_invoice_order.layoutManager = LinearLayoutManager(rv_invoice_order.context)
        rv_invoice_order.isNestedScrollingEnabled = true
        rv_invoice_order.adapter = adapter
        adapter.bindToRecyclerView(rv_invoice_order)
        // The spinner is shown at once for the initial load requested at the end of initView.
        swipe_layout_invoice_order.isRefreshing = true
        swipe_layout_invoice_order.setOnRefreshListener {
            adapter.setEnableLoadMore(false)
            refreshing = true
            presenter.loadInvoiceOrders(invoiceId)
        }
        // This load runs after the refresh listener is wired, and it uses the id read from the
        // extras above.
        presenter.loadInvoiceOrders(invoiceId)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.yf.yyb.R.id.simple_left_img -> {
                finish()
            }
        }
    }

    override fun showInvoiceOrders(bean: InvoiceOrderBean?) {
        // Only a non-empty list replaces the adapter data. A null or empty response leaves the
        // current rows in place and shows no message.
        if (bean != null && bean.list != null && bean.list.size > 0) {
            adapter.setNewData(bean.list)
        }
    }

    override fun showError(errorMsg: String) {
        ToastUtils.showToast(this, errorMsg)
    }

    override fun hideLoading() {
        // The flag limits this to once per load: the first hideLoading after a pull hides the
        // spinner, and any later call does nothing until the next pull.
        if (refreshing) {
            refreshing = false
            swipe_layout_invoice_order.isRefreshing = false
        }
    }

    override fun showLoading() {
        if (refreshing) {
            swipe_layout_invoice_order.isRefreshing = refreshing
        }
    }
}

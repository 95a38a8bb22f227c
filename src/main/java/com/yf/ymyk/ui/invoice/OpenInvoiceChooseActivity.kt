/*
 * Lets the user pick orders of one kind for invoicing and passes the picked order ids and their
 * summed amount to OpenInvoiceInfoActivity. initView reads jumpType from the intent, sets the
 * title, wires the list and buttons and asks InvoicePresenter for orders. The presenter answers
 * through the InvoiceView callbacks showInvoiceList, showLoading, hideLoading and showError. The
 * select flag on each row in invoiceList is the shared state: row taps and the select-all button
 * write it, and updateTotal recomputes selectedCount and totalPrice from it after every change.
 */
package com.yf.ymyk.ui.invoice

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Html
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.yf.ymyk.R
import com.yf.ymyk.adapter.InvoiceChooseListAdapter
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.InvoiceListBean
import com.yf.ymyk.ui.invoice.presenter.InvoicePresenter
import com.youth.banner.util.LogUtils
import java.io.Serializable
import java.math.BigDecimal
import kotlinx.android.synthetic.main.activity_invoice_choose.*
import unnamed.InvoiceView
import unnamed.ToastUtils
import unnamed.ToolbarUtils

//开发开票条件选择界面
class OpenInvoiceChooseActivity : BaseActivity(), InvoiceView, View.OnClickListener {
    /**
     * Sent to the presenter and forwarded to the next screen; "1", "2" and "3" pick the title, and
     * a missing extra falls back to "开票".
     */
    private lateinit var jumpType: String
    private lateinit var titleName: String
    private var invoiceList = mutableListOf<InvoiceListBean.ListBean>()
    /**
     * Derived from the rows' select flags; updateTotal resets it and counts again.
     */
    private var selectedCount: Int = 0
    private val chooseAdapter by lazy { InvoiceChooseListAdapter() }
    /**
     * Mirrors rb_all's checked state; its checked-change listener writes it and the rb_all branch
     * of onClick reads it.
     */
    private var allChecked = false
    /**
     * Sum of the selected rows' amounts, rebuilt from zero by updateTotal.
     */
    private var totalPrice = BigDecimal(0)
    private val selectedIds = mutableListOf<String>()
    private val invoicePresenter by lazy { InvoicePresenter() }
    /**
     * Starts true so the spinner shows during the first load; hideLoading clears it.
     */
    private var refreshing = true

    override fun getLayoutId(): Int {
        return R.layout.activity_invoice_choose
    }

    override fun initView() {
        intent?.extras?.let {
            // Attached before loadInvoiceList runs, so the presenter's callbacks reach this
            // screen.
            invoicePresenter.attachView(this@OpenInvoiceChooseActivity)
            jumpType = intent.extras?.getString("jumpType") ?: "开票"
            when (jumpType) {
                "1" -> titleName = resources.getString(R.string.combo_invoice)  // 套餐开票
                "2" -> titleName = resources.getString(R.string.shop_invoice)   // 商城订单开票
                "3" -> titleName = resources.getString(R.string.inquiry_invoice) // 问诊开票
            }
        }
        ToolbarUtils.setupToolbar(this@OpenInvoiceChooseActivity, toolbar)
        simple_left_img.visibility = View.VISIBLE
        simple_title.text = titleName
        simple_left_img.setOnClickListener(this)
        rb_all.setOnClickListener(this)
        tv_next.setOnClickListener(this)
        // Runs before any data arrives, so it shows a count of 0 and a total of 0.
        updateTotal()
        invoicePresenter.loadInvoiceList(jumpType)
        rv_invoice_choose.apply {
            layoutManager = LinearLayoutManager(this.context)
            isNestedScrollingEnabled = true
            adapter = chooseAdapter
        }
        chooseAdapter.bindToRecyclerView(rv_invoice_choose)
        // Tapping a child view in a row flips that row's flag, then re-derives select-all and the
        // next button. With three rows and two selected, tapping the third gives selectedCount 3,
        // equal to the size, so rb_all is checked; tapping it again unchecks rb_all through the
        // else branch.
        chooseAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = invoiceList[position]
            item.select = !item.select
            invoiceList.forEach {
                LogUtils.d(it.select.toString())
            }
            // This count only drives rb_all and tv_next; updateTotal counts again.
            selectedCount = 0
            invoiceList.forEach {
                if (it.select) {
                    selectedCount++
                } else {
                    this@OpenInvoiceChooseActivity.rb_all.isChecked = false
                }
            }
            if (selectedCount == invoiceList.size) {
                this@OpenInvoiceChooseActivity.rb_all.isChecked = true
            }
            if (selectedCount > 0) {
                tv_next.isEnabled = true
            } else {
                tv_next.isEnabled = false
            }
            updateTotal()
        }
        // A CompoundButton changes its checked state before its click listener runs, so onClick
        // already sees the new value in allChecked.
        rb_all.setOnCheckedChangeListener { buttonView, isChecked ->
            allChecked = isChecked
        }
        mSwipeRefreshLayout.run {
            isRefreshing = true
            // Turns off load-more and sets refreshing so that showLoading and hideLoading drive
            // the spinner for this reload.
            setOnRefreshListener {
                chooseAdapter.setEnableLoadMore(false)
                refreshing = true
                invoicePresenter.loadInvoiceList(jumpType)
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.simple_left_img -> finish()
            // Copies rb_all's new state onto every row and redraws all rows. It then enables next
            // only if everything is now selected and recomputes the total.
            R.id.rb_all -> {
                invoiceList.forEach {
                    it.select = allChecked
                }
                chooseAdapter.notifyDataSetChanged()
                tv_next.isEnabled = allChecked
                updateTotal()
            }
            R.id.tv_next -> {
                // Rebuilt on each tap, so repeated taps never duplicate ids.
                selectedIds.clear()
                invoiceList.forEach {
                    if (it.isSelect) {
                        selectedIds.add(it.order_ID.toString())
                    }
                }
                val params = mutableListOf<Pair<String, Any>>()
                params.add(Pair("jumpType", jumpType))
                // mutableListOf creates an ArrayList, so this list goes through the ArrayList
                // branch below and is stored as Serializable.
                params.add(Pair("idList", selectedIds))
                // Sent as the BigDecimal's string form, which the receiver gets as a String extra.
                params.add(Pair("totalPrice", totalPrice.toString()))
                // Copy every pair into the intent as an extra of the matching type
                val intent = Intent(this, OpenInvoiceInfoActivity::class.java)
                params.forEach { (key, value) ->
                    when (value) {
                        is Int -> intent.putExtra(key, value)
                        is Byte -> intent.putExtra(key, value)
                        is Char -> intent.putExtra(key, value)
                        is Short -> intent.putExtra(key, value)
                        is Boolean -> intent.putExtra(key, value)
                        is Long -> intent.putExtra(key, value)
                        is Float -> intent.putExtra(key, value)
                        is Double -> intent.putExtra(key, value)
                        is String -> intent.putExtra(key, value)
                        is CharSequence -> intent.putExtra(key, value)
                        is Parcelable -> intent.putExtra(key, value)
                        is Array<*> -> intent.putExtra(key, value as Serializable)
                        is ArrayList<*> -> intent.putExtra(key, value as Serializable)
                        is Serializable -> intent.putExtra(key, value)
                        is BooleanArray -> intent.putExtra(key, value)
                        is ByteArray -> intent.putExtra(key, value)
                        is ShortArray -> intent.putExtra(key, value)
                        is CharArray -> intent.putExtra(key, value)
                        is IntArray -> intent.putExtra(key, value)
                        is LongArray -> intent.putExtra(key, value)
                        is FloatArray -> intent.putExtra(key, value)
                        is DoubleArray -> intent.putExtra(key, value)
                        is Bundle -> intent.putExtra(key, value)
                        is Intent -> intent.putExtra(key, value as Parcelable)
                    }
                }
                startActivity(intent)
                // Closes this screen, so going back from the info screen skips it.
                finish()
            }
        }
    }

    override fun showInvoiceList(bean: InvoiceListBean?) {
        // The old rows are cleared even when bean is null.
        invoiceList.clear()
        bean?.let {
            if (it.list != null && it.list.size > 0) {
                invoiceList.addAll(bean.list)
                chooseAdapter.setNewData(invoiceList)
                this.rl_bottom.visibility = View.VISIBLE
            } else {
                // A null or empty list clears the rows and hides the bottom bar with the total and
                // the next button.
                chooseAdapter.setNewData(invoiceList)
                this.rl_bottom.visibility = View.GONE
            }
        }
        // Count and total are recomputed from the new rows' flags before the buttons follow them.
        // The isNotEmpty check keeps select-all unchecked for an empty list, where 0 == 0 would
        // otherwise check it.
        updateTotal()
        tv_next.isEnabled = selectedCount > 0
        rb_all.isChecked = invoiceList.isNotEmpty() && selectedCount == invoiceList.size
    }

    private fun updateTotal() {
        totalPrice = BigDecimal(0)
        selectedCount = 0

        invoiceList.forEach {
            if (it.select) {
                // Selected rows with amounts 10 and 5.5 give a total of 15.5 and a count of 2.
                totalPrice = totalPrice.add(BigDecimal(it.amount))
                selectedCount++
            }
        }
        // The count and the total are formatted into invoice_all_choose_text and rendered as HTML.
        tv_all.text = Html.fromHtml(
            String.format(
                resources.getString(R.string.invoice_all_choose_text),
                selectedCount,
                totalPrice.toString()
            )
        )
    }

    override fun showLoading() {
        // The spinner is shown only while refreshing is set, that is, on the first load or a
        // pull-to-refresh.
        if (refreshing) {
            mSwipeRefreshLayout.isRefreshing = refreshing
        }
    }

    override fun hideLoading() {
        if (refreshing) {
            // Clearing the flag means a later load that was not started by refresh leaves the
            // spinner alone.
            refreshing = false
            mSwipeRefreshLayout.isRefreshing = false
        }
    }

    override fun showError(errorMsg: String) {
        // Presenter errors are shown as a toast with the given message.
        ToastUtils.showToast(this@OpenInvoiceChooseActivity, errorMsg)
    }
}

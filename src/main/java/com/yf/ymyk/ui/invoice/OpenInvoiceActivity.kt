/*
 * A menu screen for invoicing with no state of its own: each tap opens the next screen and passes
 * the invoice kind as a string extra.
 */
package com.yf.ymyk.ui.invoice

import android.view.View
import com.yf.ymyk.R
import com.yf.ymyk.base.BaseActivity
import kotlinx.android.synthetic.main.activity_open_invoice.*
import unnamed.ToolbarUtils

/**
 * 开票入口: picks what to invoice. Each kind opens OpenInvoiceChooseActivity with its "jumpType"
 * ("1" packages, "2" shop orders, "3" inquiries); the history opens InvoiceHistoryActivity.
 */
class OpenInvoiceActivity : BaseActivity(), View.OnClickListener {

    override fun getLayoutId(): Int = R.layout.activity_open_invoice

    override fun initView() {
        // The views are reached through the layout's synthetic properties, so their ids have to
        // exist in activity_open_invoice.
        ToolbarUtils.setTitleBar(this, toolbar)
        simple_left_img.visibility = View.VISIBLE
        simple_title.text = resources.getString(R.string.open_invoice)
        simple_left_img.setOnClickListener(this)
        tv_combo_invoice.setOnClickListener(this)
        tv_shop_invoice.setOnClickListener(this)
        tv_inquiry_invoice.setOnClickListener(this)
        tv_invoice_history.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.simple_left_img -> finish()
            // jumpType is passed as a String, not an Int, so the receiving screen has to read it
            // with getString.
            R.id.tv_combo_invoice -> startActivity<OpenInvoiceChooseActivity>("jumpType" to "1")
            R.id.tv_shop_invoice -> startActivity<OpenInvoiceChooseActivity>("jumpType" to "2")
            R.id.tv_inquiry_invoice -> startActivity<OpenInvoiceChooseActivity>("jumpType" to "3")
            R.id.tv_invoice_history -> startActivity<InvoiceHistoryActivity>()
        }
    }
}

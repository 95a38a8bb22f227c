/*
 * Shows the details of one invoice. initView reads the invoice list entry from the intent extras,
 * attaches this view to the presenter, wires the toolbar and click listeners, and then asks the
 * presenter to load the detail by invoice ID. The presenter reports back through showLoading,
 * hideLoading, showError and showInvoiceDetail. showInvoiceDetail fills the screen, stores the
 * detail and builds the image address, and onClick reads that stored state.
 */
package com.yf.ymyk.ui.invoice

import android.view.View
import com.yf.ymyk.R
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.InvoiceDetailBean
import com.yf.ymyk.bean.InvoiceHistoryBean
import com.yf.ymyk.ui.invoice.presenter.InvoiceDetailPresenter
import kotlinx.android.synthetic.main.activity_invoice_detail.*
import unnamed.DialogUtils
import unnamed.ImageLoader
import unnamed.InvoiceContract
import unnamed.ToastUtils
import unnamed.ToolbarUtils

class InvoiceDetailActivity : BaseActivity(), InvoiceContract.InvoiceDetailView, View.OnClickListener {
    /**
     * Read from the "listBean" extra in initView; its invoice_ID is used to load the detail and to
     * open the order list, so the intent must carry this extra.
     */
    lateinit var listBean: InvoiceHistoryBean.ListBean
    /**
     * Set only by showInvoiceDetail, so the click handlers that read it first check that the
     * detail has loaded.
     */
    lateinit var invoiceDetail: InvoiceDetailBean
    /**
     * Replaced in showInvoiceDetail by the base address plus the detail's invoice_picurl; the
     * status click loads whichever value is current.
     */
    var imageUrl =
        "https://yyzl-yimi.oss-cn-hangzhou.aliyuncs.com//goods/HXJ_Yuwell_YH-480.png"
    private val presenter: InvoiceDetailPresenter by lazy { InvoiceDetailPresenter() }

    override fun getLayoutId(): Int = R.layout.activity_invoice_detail
    /**
     * A null detail leaves the screen unchanged. Status 0, 2 and 3 only set the label; 1 also
     * shows the re-issue button; any other value hides that button and keeps the previous label.
     */
    override fun showInvoiceDetail(detail: InvoiceDetailBean?) {
        detail?.let {
            invoiceDetail = it
            imageUrl =
                "https://yyzl-yimi.oss-cn-hangzhou.aliyuncs.com/" + detail.invoice_picurl
            tv_company_name.text = detail.company_name
            tv_company_number.text = detail.company_duty
            // For example, an amount of 100 is shown as "100元".
            tv_money.text = "${detail.amount}元"
            tv_apply_date.text = detail.order_time
            tv_email.text = detail.receive_email
            when (it.invoice_status) {
                0 -> {
                    tv_invoice_state.text = "开票中"
                }
                1 -> {
                    tv_again_open_invoice.visibility = View.VISIBLE
                    tv_invoice_state.text = "已开票"
                }
                2 -> {
                    tv_invoice_state.text = "已拒绝"
                }
                3 -> {
                    tv_invoice_state.text = "已取消"
                }
                else -> {
                    tv_again_open_invoice.visibility = View.INVISIBLE
                }
            }
            // For example, a relation_count of 3 gives "1张发票，含3个订单".
            tv_count.text = "1张发票" + "，含" + detail.relation_count + "个订单"
            tv_date.text =
                detail.relation_start_time + " — " + detail.relation_end_time
        }
    }

    override fun showError(errorMsg: String) {
        ToastUtils.showToast(this, errorMsg)
    }

    override fun hideLoading() {
        DialogUtils.dismissLoading(this)
    }

    override fun showLoading() {
        DialogUtils.showLoading(this, getString(R.string.on_loading), false)
    }

    /**
     * The presenter must be attached before loadInvoiceDetail runs, so that its callbacks reach
     * this activity.
     */
    override fun initView() {
        intent?.extras?.let {
            presenter.attachView(this)
            listBean = it.getSerializable("listBean") as InvoiceHistoryBean.ListBean
        }
        presenter.attachView(this)
        ToolbarUtils.initToolbar(this, toolbar)
        simple_left_img.visibility = View.VISIBLE
        simple_title.text = resources.getString(R.string.invoice_detail)
        simple_left_img.setOnClickListener(this)
        tv_invoice_state.setOnClickListener(this)
        ll_look_invoice_order.setOnClickListener(this)
        tv_again_open_invoice.setOnClickListener(this)
        presenter.loadInvoiceDetail(listBean.invoice_ID.toString())
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.yf.yyb.R.id.simple_left_img -> finish()
            com.yf.yyb.R.id.tv_again_open_invoice -> {
                if (!::invoiceDetail.isInitialized) return
                // Passes the loaded detail to the invoice form screen and closes this screen.
                startActivity<OpenInvoiceInfoActivity>("InvoiceDetailBean" to invoiceDetail)
                finish()
            }
            com.yf.yyb.R.id.ll_look_invoice_order -> {
                startActivity<InvoiceOrderActivity>("invoiceID" to listBean.invoice_ID.toString())
            }
            com.yf.yyb.R.id.tv_invoice_state -> {
                // The invoice image is only available once the invoice has been issued
                if (::invoiceDetail.isInitialized && invoiceDetail.invoice_status == 1) {
                    ImageLoader.loadImage(this, imageUrl, "", ivImage, false)
                }
            }
        }
    }
}

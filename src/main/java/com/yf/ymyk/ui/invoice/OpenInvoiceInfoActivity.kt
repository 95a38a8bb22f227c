/*
 * Collects an invoice request's title, tax number, email and remark, and passes them to
 * InvoiceSubmitPresenter. initView reads the launching intent's extras: a jump type, a total price
 * and an id list. An optional serialized InvoiceDetailBean prefills the form and replaces the jump
 * type, price and invoice id. Radio listeners keep titleType current, and the submit click checks
 * the fields in order before calling submitInvoice. The presenter reports back through
 * showLoading, hideLoading, showError and onSuccess; onSuccess shows a toast and closes the
 * screen.
 */
package com.yf.ymyk.ui.invoice

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.yf.ymyk.R
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.InvoiceDetailBean
import com.yf.ymyk.ui.invoice.presenter.InvoiceSubmitPresenter
import kotlinx.android.synthetic.main.activity_open_invoice_info.*
import unnamed.DialogUtils
import unnamed.EmailUtils
import unnamed.InvoiceSubmitContract
import unnamed.ToastUtils
import unnamed.ToolbarUtils

class OpenInvoiceInfoActivity : BaseActivity(), InvoiceSubmitContract.InvoiceDetailView, View.OnClickListener {

    /**
     * Assigned in initView only when jumpType is "1", "2" or "3"; any other value, such as the
     * "开票" fallback, leaves it unassigned.
     */
    private lateinit var invoiceTypeName: String  //发票种类：1套餐发票，2商城发票，3问诊发票
    /**
     * Comes from the "jumpType" extra, or "开票" if that extra is missing, and is replaced by the
     * detail bean's invoice_type when a bean is present. It is the first argument to
     * submitInvoice.
     */
    private lateinit var jumpType: String  //发票种类：1套餐发票，2商城发票，3问诊发票
    /**
     * Set to 1 only when a detail bean arrives, and sent unchanged to submitInvoice alongside
     * invoiceId.
     */
    private var detailLoaded = 0  //是否获取详情： 1是已经获取
    private var invoiceDetail: InvoiceDetailBean? = null
    /**
     * Starts at 1. It is overwritten by the bean's title_type, then by the radio listeners. Only
     * the value 1 makes the tax number mandatory on submit.
     */
    private var titleType = 1  //1企业 2 个人
    /**
     * Replaced only when the trimmed field has text; otherwise submit sends whatever value it
     * already holds.
     */
    private var remark = ""   //备注
    private var totalPrice = ""  //总价

    /**
     * Stays "0" unless the detail bean supplies invoice_ID.
     */
    private var invoiceId = "0"  //是否有发票/发票id
    /**
     * Created on first access, which is the attachView call in initView.
     */
    private val presenter: InvoiceSubmitPresenter by lazy {
        InvoiceSubmitPresenter()
    }
    /**
     * Empty when the "idList" extra is absent; copied with toMutableList for each submit.
     */
    private var idList: List<String> = ArrayList()  //ids

    override fun getLayoutId(): Int {
        return R.layout.activity_open_invoice_info
    }

    override fun showError(errorMsg: String) {
        ToastUtils.showToast(this@OpenInvoiceInfoActivity, errorMsg)
    }

    override fun showLoading() {
        DialogUtils.showLoading(this@OpenInvoiceInfoActivity, getString(R.string.on_loading), false)
    }

    override fun hideLoading() {
        DialogUtils.dismiss(this@OpenInvoiceInfoActivity)
    }

    /**
     * A null message still shows a toast, because the string template turns null into "null".
     */
    override fun onSuccess(t: String?) {
        ToastUtils.showToast(this@OpenInvoiceInfoActivity, "$t")
        finish()
    }


    override fun initView() {
        intent?.let {
            it.extras?.let { bundle ->
                presenter.attachView(this@OpenInvoiceInfoActivity)
                jumpType = bundle.getString("jumpType") ?: "开票"
                totalPrice = bundle.getString("totalPrice") ?: ""
                idList = bundle.getStringArrayList("idList") ?: ArrayList()
                // A bean switches the screen to prefilled mode: every form field and the
                // identifying values are taken from it.
                if (bundle.getSerializable("InvoiceDetailBean") != null) {
                    invoiceDetail = bundle.getSerializable("InvoiceDetailBean") as InvoiceDetailBean
                    invoiceDetail?.let { detail ->
                        titleType = detail.title_type
                        jumpType = detail.invoice_type.toString()
                        // Checking the buttons here happens before their listeners are registered,
                        // so titleType is set directly above. Any title_type other than 1 or 2
                        // leaves both buttons unchecked.
                        when (detail.title_type) {
                            1 -> {
                                rb_1.isChecked = true
                            }
                            2 -> {
                                rb_2.isChecked = true
                            }
                        }
                        et_company_name.setText(detail.company_name)
                        et_company_number.setText(detail.company_duty)
                        et_more_content.setText(detail.remark)
                        et_email.setText(detail.receive_email)
                        invoiceId = detail.invoice_ID.toString()
                        detailLoaded = 1
                        // Overrides the "totalPrice" extra whenever a bean is present.
                        totalPrice = detail.amount
                    }
                }

                // For example, a bean with invoice_type 2 gives jumpType "2", which selects the
                // shop_invoice string.
                when (jumpType) {
                    "1" -> {
                        invoiceTypeName = resources.getString(R.string.combo_invoice)
                    }
                    "2" -> {
                        invoiceTypeName = resources.getString(R.string.shop_invoice)
                    }
                    "3" -> {
                        invoiceTypeName = resources.getString(R.string.inquiry_invoice)
                    }
                }
                // For example, totalPrice "88.00" shows "88.00 元"; without extras this text is
                // never set.
                tv_money.text = "$totalPrice 元"
            }
        }

        // Runs even when the intent had no extras, so the presenter always has this view attached.
        presenter.attachView(this@OpenInvoiceInfoActivity)
        ToolbarUtils.setup(this, toolbar)
        simple_left_img.visibility = View.VISIBLE
        simple_title.text = resources.getString(R.string.open_invoice_info)

        simple_left_img.setOnClickListener(this)
        tv_submit.setOnClickListener(this)
        rl_detail.setOnClickListener(this)

        rb_1.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                titleType = 1
            }
        }
        rb_2.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                titleType = 2
            }
        }

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rl_detail -> {
                // Opens the detail screen without passing any extras.
                startActivity(Intent(this@OpenInvoiceInfoActivity, InvoiceDetailActivity::class.java))
            }
            R.id.simple_left_img -> finish()
            R.id.tv_submit -> {
                // Checks run in this order: company name, tax number (only when titleType is 1),
                // empty email, then email format. The first failure shows a toast and stops the
                // submit.
                if (TextUtils.isEmpty(et_company_name.text.toString().trim())) {
                    ToastUtils.showToast(this@OpenInvoiceInfoActivity, "公司名称不能为空")
                    return
                }

                when (titleType) {
                    1 -> {
                        if (TextUtils.isEmpty(et_company_number.text.toString().trim())) {
                            ToastUtils.showToast(this@OpenInvoiceInfoActivity, "公司税号不能为空")
                            return
                        }
                    }
                    else -> {
                    }
                }

                if (TextUtils.isEmpty(et_email.text.toString().trim())) {
                    ToastUtils.showToast(this@OpenInvoiceInfoActivity, "电子邮箱不能为空")
                    return
                }

                if (!EmailUtils.isEmail(et_email.text.toString().trim())) {
                    ToastUtils.showToast(this@OpenInvoiceInfoActivity, "请输入正确的邮箱")
                    return
                }

                if (!TextUtils.isEmpty(et_more_content.text.toString().trim())) {
                    remark = et_more_content.text.toString().trim()
                }

                // All text fields are trimmed. The tax number is sent even for a personal title
                // (titleType 2), where it may be empty.
                presenter.submitInvoice(jumpType,
                        titleType,
                        et_company_name.text.toString().trim(),
                        et_company_number.text.toString().trim(), remark,
                        et_email.text.toString().trim(),
                        idList.toMutableList(), detailLoaded, invoiceId)
            }
        }
    }
}

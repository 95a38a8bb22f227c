/*
 * Lets the user pick a courier company and enter a waybill number for a return order, then submits
 * both. On start the activity attaches itself to an ExpressPresenter, reads the return id from the
 * intent and asks the presenter for the company list. The presenter calls back
 * onCompanyListLoaded, which fills a list of names and a list of beans from the same response in
 * the same order. Picking a name stores the bean at the same index. The confirm button sends that
 * bean's id and company with the waybill number, and onSubmitSuccess closes the screen.
 */
package com.yf.ymyk.ui.salesreturn

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.yf.ymyk.R
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.ExpressCompanyBean
import com.yf.ymyk.ui.salesreturn.presenter.ExpressPresenter
import unnamed.DialogUtils
import unnamed.ExpressContract
import unnamed.OnOptionsSelectListener
import unnamed.OptionsPickerBuilder
import unnamed.OptionsPickerView
import unnamed.ToastUtils
import unnamed.ToolbarUtils

class ShopSalesReturnExpressActivity : BaseActivity(), ExpressContract.View,
    View.OnClickListener {
    /**
     * Created on first use in initView, which also attaches this activity as its view before any
     * request is made.
     */
    private val presenter by lazy { ExpressPresenter() }
    /**
     * Built on the first tap of the company row and reused after that, so it keeps the names that
     * were in expressCompanyList at that moment.
     */
    private var picker: OptionsPickerView<String>? = null
    private val expressCompanyList = mutableListOf<String>()
    private val expressCompanyChildList = mutableListOf<ExpressCompanyBean.ListBean>()
    /**
     * Set only in the picker's select callback, the same place that writes the company label, so a
     * non-empty label on confirm means this field has been set.
     */
    private lateinit var curCompanyBean: ExpressCompanyBean.ListBean
    /**
     * Stays "-1" when the intent has no extras or no order_return_id string, and is passed
     * unchanged to submitExpress.
     */
    private var orderReturnId = "-1"
    override fun getLayoutId(): Int {
        return R.layout.activity_sales_return_express
    }

    override fun initView() {
        presenter.attachView(this)
        ToolbarUtils.setupToolbar(this, findViewById<Toolbar>(R.id.toolbar))
        intent?.extras?.apply {
            orderReturnId = getString("order_return_id") ?: "-1"
        }
        findViewById<ImageView>(R.id.simple_left_img).visibility = View.VISIBLE
        findViewById<TextView>(R.id.simple_title).text =
            resources.getString(R.string.write_express_info)
        findViewById<ImageView>(R.id.simple_left_img).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_express_company).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener(this)
        // The request starts after the listeners are attached, so the company row can be tapped
        // before the names arrive.
        presenter.loadExpressCompanies()
    }

    override fun showLoading() {
        DialogUtils.show(this, getString(R.string.on_loading), false)
    }

    override fun hideLoading() {
        DialogUtils.dismiss(this)
    }

    override fun showError(errorMsg: String) {
        ToastUtils.show(this, errorMsg)
    }


    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.simple_left_img -> {
                finish()
            }
            R.id.ll_express_company -> showCompanyPicker()
            R.id.tv_confirm -> {
                // Both the company label and the waybill field must be non-empty; if either is
                // empty, a toast is shown and nothing is sent.
                if (TextUtils.isEmpty(findViewById<TextView>(R.id.tv_express_company).text)
                    || TextUtils.isEmpty(findViewById<EditText>(R.id.tv_waybill_number).text)
                ) {
                    ToastUtils.show(this, "请检查信息是否填写完整")
                } else {
                    // Trimming happens after the emptiness check, so " AB12 " is sent as "AB12".
                    val express_no =
                        findViewById<EditText>(R.id.tv_waybill_number).text.toString().trim()
                    presenter.submitExpress(
                        orderReturnId,
                        curCompanyBean.express_id.toString(),
                        curCompanyBean.company,
                        express_no
                    )
                }
            }
        }
    }

    private fun showCompanyPicker() {
        if (picker == null) {

            val pvOptions =
                OptionsPickerBuilder(this,
                    OnOptionsSelectListener { options1, option2, options3, v ->
                        // 返回的分别是三个级别的选中位置
                        val tx = expressCompanyList[options1]
                        findViewById<TextView>(R.id.tv_express_company).text = tx
                        curCompanyBean = expressCompanyChildList[options1]
                    }) //选项选中事件回调
                    .setOptionsSelectChangeListener { v, optionsCode, viewCode -> }
                    .setItemVisibleCount(5)
                    .build<String>()
            picker = pvOptions
            // A copy of the names becomes the only column; the null second and third levels make
            // this a one-level picker.
            pvOptions.setPicker(
                expressCompanyList.toList(),
                null,
                null
            )

            // The picker opens with the first company highlighted.
            picker?.setSelectOptions(0)
        }
        picker?.show()
    }


    override fun onCompanyListLoaded(result: ExpressCompanyBean?) {
        // Names are cleared before the null checks, so a null result or a null list leaves the
        // picker source empty.
        expressCompanyList.clear()
        val list = result?.list ?: return
        list.forEach { i ->
            expressCompanyList.add(i.express_name)
        }
        expressCompanyChildList.addAll(list)
    }

    override fun onSubmitSuccess(info: String?) {
        ToastUtils.show(this, "提交成功")
        finish()
    }
}

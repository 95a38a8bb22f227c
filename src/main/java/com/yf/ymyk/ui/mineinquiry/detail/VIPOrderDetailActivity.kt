/*
 * Displays one VIP order's details and lets the user act on it. initView attaches the presenter,
 * reads the order id from the intent extras, and wires the title bar, the action buttons and two
 * vertical lists. Each onResume requests the detail for that id. The contract's view callbacks
 * then toggle the loading dialog, toast errors or fill the screen through showOrderDetail. Clicks
 * close the screen, open the combo list, or start payment with the order id as an Int.
 */
package com.yf.ymyk.ui.mineinquiry.detail

import android.view.View
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import com.yf.ymyk.R
import com.yf.ymyk.adapter.TryOrderDetailContentAdapter
import com.yf.ymyk.adapter.VIPOrderDetailTimeLineAdapter
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.VIPOrderDetailBean
import com.yf.ymyk.ui.mineinquiry.detail.presenter.VIPOrderDetailPresenter
import com.yf.ymyk.ui.mycombo.MyComboActivity
import com.yf.ymyk.ui.pay.PayControlActivity
import kotlinx.android.synthetic.main.activity_vip_order_detail.*
import org.jetbrains.anko.startActivity
import unnamed.ClickFilter
import unnamed.DialogUtils
import unnamed.ToastUtils
import unnamed.VIPOrderDetailContract

class VIPOrderDetailActivity : BaseActivity(), VIPOrderDetailContract.IVIPOrderDetailView, View.OnClickListener {


    private val timeLineAdapter by lazy {
        VIPOrderDetailTimeLineAdapter()
    }

    private val presenter by lazy {
        VIPOrderDetailPresenter()
    }

    private val contentAdapter by lazy {
        TryOrderDetailContentAdapter()
    }

    /**
     * Falls back to "0" when no id extra arrives. The pay click converts it with toInt, so it must
     * hold decimal digits.
     */
    private var orderId = "0"
    private var orderDetail: VIPOrderDetailBean? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_vip_order_detail
    }

    override fun showOrderDetail(n: VIPOrderDetailBean?) {
        // A null bean leaves the screen untouched. Rows are only ever made visible here and never
        // hidden again, so a reload keeps earlier rows shown.
        if (n != null) {
            orderDetail = n
            // Zero amounts are detected by text, so only the exact strings "0" and "0.0" keep the
            // total row hidden.
            if (n.total_amount != "0" && n.total_amount != "0.0") {
                orderTotalLayout.visibility = View.VISIBLE
                orderTotal.text = "¥ ${n.total_amount}"
            }
            if (n.amount != "0" && n.amount != "0.0") {
                orderAmountLayout.visibility = View.VISIBLE
                orderAmount.text = "¥ ${n.amount}"
            }
            if (!TextUtils.isEmpty(n.order_no)) {
                orderNoLayout.visibility = View.VISIBLE
                orderNo.text = n.order_no
            }
            if (!TextUtils.isEmpty(n.order_time)) {
                orderPushTimeLayout.visibility = View.VISIBLE
                orderPushTime.text = n.order_time
            }

            if (!TextUtils.isEmpty(n.pay_time)) {
                orderPayTimeLayout.visibility = View.VISIBLE
                orderPayTime.text = n.pay_time
            }

            tv_doctor_name.text = n.doctor_name
            // Status 0 reveals the pay button and status 1 the use button. Any other status
            // reveals neither.
            when (n.order_status) {
                0 -> {
                    tv_pay.visibility = View.VISIBLE
                }
                1 -> {
                    tv_to_use.visibility = View.VISIBLE
                }
            }

            // The same order_status value doubles as the highlighted step index in the timeline
            // list.
            timeLineAdapter.setActiveIndex(n.order_status)
            timeLineAdapter.setNewData(n.status_content)

            contentAdapter.setNewData(n.vipContentList)
        }
    }

    override fun showError(errorMsg: String) {
        ToastUtils.show(this, errorMsg)
    }

    override fun hideLoading() {
        DialogUtils.dismissLoading(this)
    }

    override fun showLoading() {
        DialogUtils.showLoading(this, getString(R.string.on_loading), false)
    }

    override fun initView() {
        presenter.attachView(this)
        intent?.extras?.let {
            // Runs only when extras exist. A missing or null "order_ID" also yields "0".
            orderId = it.getString("order_ID") ?: "0"
        }

        simple_left_img.visibility = View.VISIBLE
        simple_title.text = "订单详情"

        simple_left_img.setOnClickListener(this)
        tv_again_buy.setOnClickListener(this)
        tv_to_use.setOnClickListener(this)
        tv_pay.setOnClickListener(this)


        timeLineRecyclerView.layoutManager = LinearLayoutManager(this)
        timeLineRecyclerView.adapter = timeLineAdapter

        rv_combo_content.layoutManager = LinearLayoutManager(this)
        rv_combo_content.adapter = contentAdapter
    }


    override fun onClick(v: View?) {
        // Ignores clicks rejected by the click filter (e.g. repeated fast taps)
        if (!ClickFilter.isClickable(v)) {
            return
        }
        when (v?.id) {
            com.yf.yyb.R.id.simple_left_img -> {
                finish()
            }
            com.yf.yyb.R.id.tv_to_use -> {
                startActivity<MyComboActivity>()
            }
            com.yf.yyb.R.id.tv_pay -> {
                // Tags the payment screen with its origin and passes the numeric id under
                // "orderID". Then it closes this screen.
                startActivity<PayControlActivity>("is_from" to "vip_buy_activity",
                    "orderID" to orderId.toInt())
                finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, including the first, so returning from another screen refreshes
        // the order.
        presenter.loadVipOrderDetail(orderId)
    }
}

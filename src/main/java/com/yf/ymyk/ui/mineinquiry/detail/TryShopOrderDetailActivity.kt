/*
 * Shows one trial goods order. initView reads the id, wires the buttons and asks the presenter for
 * the goods detail, and the presenter answers through the DetailView callbacks. showOrderDetail
 * fills in the header, receiver, goods list and status timeline, and picks which action buttons
 * appear from the order, express and delivery fields. A button sends a status change for orderId:
 * a successful action reloads the detail, while a successful cancel closes the screen. Errors end
 * in a toast, and loading shows a dialog that cannot be cancelled.
 */
package com.yf.ymyk.ui.mineinquiry.detail

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.yf.ymyk.R
import com.yf.ymyk.adapter.OrderGoodsDetailTimeLineAdapter
import com.yf.ymyk.adapter.ShopOrderDetailAdapter
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.OrderDetailBean
import com.yf.ymyk.bean.OrderGoodsDetailBean
import com.yf.ymyk.ui.mineinquiry.detail.presenter.MineInquiryDetailPresenter
import kotlinx.android.synthetic.main.activity_try_shop_order_detail.*
import unnamed.ClickFilter
import unnamed.DialogUtils
import unnamed.MineInquiryDetailContract
import unnamed.ToastUtils

/**
 * 试用订单详情: a trial order (message type 6) is a goods order, loaded by its "order_ID" extra.
 * An unpaid order can be cancelled, a shipped one followed or confirmed as received.
 */
class TryShopOrderDetailActivity : BaseActivity(), MineInquiryDetailContract.DetailView, View.OnClickListener {
    /**
     * Stays "0" when the extra is missing, and that value is still sent with every request.
     */
    private var orderId = "0"
    private val presenter by lazy { MineInquiryDetailPresenter() }
    private val timeLineAdapter by lazy { OrderGoodsDetailTimeLineAdapter() }
    private val goodsAdapter by lazy { ShopOrderDetailAdapter() }

    override fun getLayoutId(): Int = R.layout.activity_try_shop_order_detail

    override fun initView() {
        // Attached before loadOrderGoodsDetail below, so the answer has a view to come back to.
        presenter.attachView(this)
        intent?.extras?.let {
            orderId = it.getString("order_ID") ?: "0"
        }
        simple_left_img.visibility = View.VISIBLE
        simple_title.text = "试用订单详情"
        simple_left_img.setOnClickListener(this)
        tv_cancel_order.setOnClickListener(this)
        tv_look_logistics.setOnClickListener(this)
        tv_confirm_gain.setOnClickListener(this)

        timeLineRecyclerView.layoutManager = LinearLayoutManager(this)
        timeLineRecyclerView.adapter = timeLineAdapter
        rv_goods.layoutManager = LinearLayoutManager(this)
        rv_goods.isNestedScrollingEnabled = false
        rv_goods.adapter = goodsAdapter
        goodsAdapter.bindToRecyclerView(rv_goods)

        presenter.loadOrderGoodsDetail(orderId)
    }

    @SuppressLint("SetTextI18n")
    override fun showOrderDetail(detail: OrderGoodsDetailBean?) {
        // A null detail leaves every field and button as it was.
        detail ?: return
        orderNo.text = detail.orderNo
        orderPushTime.text = detail.orderTime
        orderAmount.text = "¥ ${detail.amount}"
        tv_name.text = detail.receiveName
        tv_phone.text = detail.receivePhone
        tv_address.text = detail.receiveAdress
        goodsAdapter.setNewData(detail.cartList)

        // Worked cases: status 0 shows only cancel. Status 1 with express status 3 shows only
        // confirm. Status 1 with any other express status shows logistics unless the delivery type
        // is 2. Any other status shows none of the three.
        tv_cancel_order.visibility = if (detail.orderStatus == 0) View.VISIBLE else View.GONE
        tv_look_logistics.visibility =
            if (detail.orderStatus == 1 && detail.expressStatus != 3 && detail.deliveryType != 2) View.VISIBLE else View.GONE
        tv_confirm_gain.visibility =
            if (detail.orderStatus == 1 && detail.expressStatus == 3) View.VISIBLE else View.GONE

        // The status is handed over before the new rows so they are bound with it.
        timeLineAdapter.setOrderStatus(detail.orderStatus)
        timeLineAdapter.setNewData(detail.statusContent)
    }

    override fun onClick(v: View?) {
        // Clicks the filter rejects are dropped before any action, so no status change is sent for
        // them.
        if (!ClickFilter.isValidClick(v)) {
            return
        }
        when (v?.id) {
            R.id.simple_left_img -> finish()
            // "2" cancels, "1" confirms receipt (see MineInquiryService.updateOrderStatus).
            R.id.tv_cancel_order -> presenter.updateOrderStatus(orderId, "2")
            R.id.tv_confirm_gain -> presenter.updateOrderStatus(orderId, "1")
            R.id.tv_look_logistics -> startActivity<SeeLogisticsActivity>("order_ID" to orderId)
        }
    }

    override fun onDetailLoaded(bean: OrderDetailBean?) {
    }

    override fun onRefundSuccess(message: String?) {
        ToastUtils.show(this, message)
    }

    override fun onOrderActionSuccess(message: String?) {
        // Reloads so the buttons and timeline follow the new status.
        presenter.loadOrderGoodsDetail(orderId)
    }

    override fun onCancelOrderSuccess(message: String?) {
        // A cancelled order closes the screen instead of reloading.
        finish()
    }

    override fun onError(errorMsg: String) {
        ToastUtils.show(this, errorMsg)
    }

    /**
     * Presenter errors and view errors both end in the same toast.
     */
    override fun showError(errorMsg: String) = onError(errorMsg)

    override fun hideLoading() {
        DialogUtils.dismiss(this)
    }

    override fun showLoading() {
        DialogUtils.show(this, getString(R.string.on_loading), false)
    }
}

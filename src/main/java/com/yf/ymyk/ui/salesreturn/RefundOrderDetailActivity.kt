/*
 * Shows the details of one refund order and offers the next step for it. initView reads the order
 * id from the "order_ID" extra, attaches itself to the presenter, wires the click handlers and
 * asks the presenter to load the order. The presenter answers through showOrderDetail, which fills
 * the goods and order fields, feeds the status and status_content list to the timeline adapter,
 * reveals the scroll view and picks an action button by order_status. onRetry reloads the same id,
 * and both action buttons reuse that id.
 */
package com.yf.ymyk.ui.salesreturn

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.yf.ymyk.R
import com.yf.ymyk.adapter.OrderGoodsDetailTimeLineAdapter
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.ReturnOrderDetailBean
import com.yf.ymyk.ui.salesreturn.presenter.DetailPresenter
import kotlinx.android.synthetic.main.activity_apply_refund_detail.*
import unnamed.DetailContract
import unnamed.DialogUtils
import unnamed.ImageLoadOptions
import unnamed.ToastUtils
import com.bumptech.glide.Glide

class RefundOrderDetailActivity : BaseActivity(), DetailContract.IView, View.OnClickListener {

    /**
     * Bound to timeLineRecyclerView in initView and refilled on each showOrderDetail call.
     */
    private val timeLineAdapter by lazy {
        OrderGoodsDetailTimeLineAdapter()
    }
    private val presenter by lazy {
        DetailPresenter()
    }
    var returnOrder: ReturnOrderDetailBean? = null
    /**
     * Stays "0" when the intent has no id; the same value is used for loading, retrying,
     * confirming and the express screen.
     */
    var orderId: String = "0"

    override fun getLayoutId(): Int = R.layout.activity_apply_refund_detail

    /**
     * msg is ignored; the load is simply repeated with the current orderId.
     */
    override fun onRetry(msg: String?) {
        presenter.loadOrderDetail(orderId)
    }

    override fun showOrderDetail(order: ReturnOrderDetailBean?) {
        // A null order changes nothing, so scrollView keeps whatever visibility it had.
        if (order!=null) {
            returnOrder = order
            Glide.with(this).load("https://oss.shop.example/" + order.goods_picUrl).apply(ImageLoadOptions.defaultOptions()).into(iv_goods_detail)
            tv_goods_name.text = order.goods_name
            tv_classify.text = "颜色分类：" + order.color_name
            tv_amount.text = order.amount
            tv_explain.text = order.remark
            tv_apply_date.text = order.order_time
            tv_refund_number.text = order.order_no
            // The status is handed over before the list, so both are set when the adapter gets its
            // new rows.
            timeLineAdapter.setOrderStatus(order.order_status)
            timeLineAdapter.setNewData(returnOrder!!.status_content)
            scrollView.visibility = View.VISIBLE
            // Branches 0 and 1 only make their own button visible and leave the other untouched;
            // only the else branch hides both.
            when (order.order_status) {
                0->{
                    tv_cancel_refund.visibility = View.VISIBLE
                }
                1->{
                    tv_submit_order.visibility = View.VISIBLE
                }
                else->{
                    tv_cancel_refund.visibility = View.GONE
                    tv_submit_order.visibility = View.GONE
                }
            }
        }
    }

    override fun showError(errorMsg: String) {
        ToastUtils.showToast(this, errorMsg)
    }

    override fun hideLoading() {
        DialogUtils.hideLoadingDialog(this)
    }

    override fun showLoading() {
        DialogUtils.showLoadingDialog(this, getString(R.string.on_loading), false)
    }

    override fun initView() {
        // Attached before loadOrderDetail at the end of initView, so the presenter has a view when
        // its callbacks arrive.
        presenter.attachView(this)
        intent?.let {
            val id = it.extras?.getString("order_ID")
            // A missing intent extra or missing id both fall back to "0".
            orderId = id?: "0"
        }
        simple_left_img.visibility = View.VISIBLE
        simple_title.text = "详情"
        simple_left_img.setOnClickListener(this)
        tv_cancel_refund.setOnClickListener(this)
        tv_submit_order.setOnClickListener(this)
        timeLineRecyclerView.layoutManager = LinearLayoutManager(this)
        timeLineRecyclerView.adapter = timeLineAdapter
        presenter.loadOrderDetail(orderId)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.yf.yyb.R.id.simple_left_img -> finish()
            com.yf.yyb.R.id.tv_cancel_refund -> {
                presenter.confirmOrder(orderId)
            }
            com.yf.yyb.R.id.tv_submit_order -> {
                // The express screen gets this id under the key "order_return_id", and this screen
                // finishes so Back does not return here.
                val intent = Intent(this, ShopSalesReturnExpressActivity::class.java)
                intent.putExtra("order_return_id", orderId)
                startActivity(intent)
                finish()
            }
        }
    }

}

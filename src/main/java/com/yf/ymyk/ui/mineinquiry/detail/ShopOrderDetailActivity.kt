/*
 * Shows the details of one shop order. initView reads the order id from the intent, attaches this
 * screen to the presenter and asks it to load the order. The result comes back through
 * showOrderDetail, which fills the goods, gift and timeline lists, shows the fee, number and time
 * rows that have values, and picks the bottom buttons from the order and delivery status. The
 * loaded order is kept in orderDetail and goodsList, and onClick reads both, so most buttons
 * depend on a detail having arrived. Each click either sends a status change to the presenter,
 * opens another screen with ids from the order, or shows the pickup code in a dialog.
 */
package com.yf.ymyk.ui.mineinquiry.detail

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yf.ymyk.R
import com.yf.ymyk.adapter.OrderGoodsDetailTimeLineAdapter
import com.yf.ymyk.adapter.ShopOrderDetailAdapter
import com.yf.ymyk.adapter.ShopOrderDetailGiftAdapter
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.OrderDetailBean
import com.yf.ymyk.bean.OrderGoodsDetailBean
import com.yf.ymyk.ui.mineinquiry.detail.presenter.MineInquiryDetailPresenter
import com.yf.ymyk.ui.pay.PayControlActivity
import com.yf.ymyk.ui.salesreturn.RefundOrderDetailActivity
import com.yf.ymyk.ui.salesreturn.ShopSalesReturnActivity
import com.yf.ymyk.ui.shop.detail.tryvip.NewShopDetailActivity
import com.yf.ymyk.ui.web.ShopWebActivity
import com.yf.ymyk.widget.SimpleSelectDialogFragment
import kotlinx.android.synthetic.main.activity_shop_order_detail.*
import org.jetbrains.anko.startActivity
import unnamed.ClickFilter
import unnamed.DialogUtils
import unnamed.ToastUtils
import unnamed.MineInquiryDetailContract

/**
 * 电商订单详情
 */
class ShopOrderDetailActivity : BaseActivity(), MineInquiryDetailContract.DetailView, View.OnClickListener {
    /**
     * Stays "0" when the intent has no id; it is sent as a string to the presenter and converted
     * with toInt when opening payment.
     */
    private var orderId = "0"
    private val timeLineAdapter by lazy { OrderGoodsDetailTimeLineAdapter() }
    private val presenter by lazy { MineInquiryDetailPresenter() }

    /**
     * After each load this holds exactly one element, the whole order, so goodsList[0] in onClick
     * means the current order.
     */
    private val goodsList = mutableListOf<OrderGoodsDetailBean>()
    /**
     * Adapter-backed copies of the order's item and gift lists, replaced on each load that carries
     * entries.
     */
    private val cartList = mutableListOf<OrderGoodsDetailBean.CartListBean>()
    private val giftList = mutableListOf<OrderGoodsDetailBean.GiftListBean>()

    private val giftAdapter by lazy { ShopOrderDetailGiftAdapter() }
    private val goodsAdapter by lazy { ShopOrderDetailAdapter() }

    /**
     * Created on the first pickup-code request and reused after that.
     */
    private var selectDialog: SimpleSelectDialogFragment? = null
    private var orderDetail: OrderGoodsDetailBean? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_shop_order_detail
    }

    override fun initView() {
        presenter.attachView(this)
        // A missing or null "order_ID" extra falls back to "0".
        intent?.extras?.let {
            orderId = it.getString("order_ID") ?: "0"
        }

        simple_left_img.visibility = View.VISIBLE
        simple_title.text = "订单详情"
        simple_left_img.setOnClickListener(this)

        timeLineRecyclerView.setLayoutManager(LinearLayoutManager(this@ShopOrderDetailActivity))
        timeLineRecyclerView.adapter = timeLineAdapter
        // The response is delivered through showOrderDetail, or through onError/showError.
        presenter.loadOrderGoodsDetail(orderId)

        //底部按钮
        tv_cancel_order.setOnClickListener(this)
        tv_to_pay.setOnClickListener(this)
        tv_again_buy.setOnClickListener(this)
        tv_look_logistics.setOnClickListener(this)
        tv_confirm_gain.setOnClickListener(this)
        tv_try_code.setOnClickListener(this)
        tv_sales_return.setOnClickListener(this)

        rv_goods.apply {
            layoutManager = LinearLayoutManager(context)
            // Turning off nested scrolling lets the list move with the enclosing scrollView rather
            // than scroll on its own.
            isNestedScrollingEnabled = false
            adapter = goodsAdapter
        }
        goodsAdapter.bindToRecyclerView(rv_goods)

        rv_order_gift.apply {
            layoutManager = LinearLayoutManager(context)
            isNestedScrollingEnabled = false
            adapter = giftAdapter
        }
        giftAdapter.bindToRecyclerView(rv_order_gift)
    }

    @SuppressLint("SetTextI18n")
    override fun showOrderDetail(detail: OrderGoodsDetailBean?) {
        // A null detail leaves the screen as it was, and scrollView keeps its previous visibility.
        detail ?: return
        orderDetail = detail
        goodsList.clear()
        goodsList.add(detail)

        // 商品列表
        if (detail.cartList != null && detail.cartList.size > 0) {
            cartList.clear()
            cartList.addAll(detail.cartList)
            goodsAdapter.setNewData(cartList)
        }

        // 赠品列表
        if (detail.giftList != null && detail.giftList.size > 0) {
            giftList.clear()
            giftList.addAll(detail.giftList)
            giftAdapter.setNewData(giftList)
        }

        // 订单费用总计
        if ((detail.totalAmount != "0") && (detail.totalAmount != "0.0")) {
            orderTotalLayout.visibility = View.VISIBLE
            orderTotal.text = "¥ ${detail.totalAmount}"
        }

        // 订单实付款
        if ((detail.amount != "0") && (detail.amount != "0.0")) {
            orderAmountLayout.visibility = View.VISIBLE
            orderAmount.text = "¥ ${detail.amount}"
        }

        // 订单号
        if (!TextUtils.isEmpty(detail.orderNo)) {
            orderNoLayout.visibility = View.VISIBLE
            orderNo.text = detail.orderNo
        }

        if (!TextUtils.isEmpty(detail.orderTime)) {
            orderPushTimeLayout.visibility = View.VISIBLE
            orderPushTime.text = detail.orderTime
        }

        if (!TextUtils.isEmpty(detail.payTime)) {
            orderPayTimeLayout.visibility = View.VISIBLE
            orderPayTime.text = detail.payTime
        }

        // Status 0 (awaiting payment) shows cancel and pay. Status 1 (paid) shows confirm-receipt
        // when expressStatus is 3, and otherwise shows logistics unless deliveryType is 2. Status
        // 2 (after-sales) shows the return button. For example, status 1 with expressStatus 2 and
        // deliveryType 1 shows logistics. Any other status changes no buttons.
        when (detail.orderStatus) {
            // 待支付
            0 -> {
                tv_cancel_order.visibility = View.VISIBLE
                tv_to_pay.visibility = View.VISIBLE
                tv_again_buy.visibility = View.GONE
            }
            // 已支付
            1 -> {
                if (detail.expressStatus != 3) {
                    if (detail.deliveryType == 2) {
                        tv_look_logistics.visibility = View.GONE
                    } else {
                        tv_look_logistics.visibility = View.VISIBLE
                    }
                }
                else {
                    tv_confirm_gain.visibility = View.VISIBLE
                }
            }
            // 售后
            2 -> {
                when {
                    // An existing return record is checked first, and onClick makes the same
                    // choice when deciding which screen to open.
                    detail.orderReturnID > 0 -> {   //售后详情
                        tv_sales_return.visibility = View.VISIBLE
                    }
                    detail.allowReturn == 1 -> { //申请售后
                        tv_sales_return.visibility = View.VISIBLE
                    }
                    else -> tv_sales_return.visibility = View.GONE   //隐藏售后
                }
            }
        }

        // 2：自提点自提
        if (detail.deliveryType == 2) {
            tv_choose_address_name.text = "自提信息"
            tv_choose_address_person_name.text = "自提点"

            tv_name.text = detail.deliveryName
            tv_phone.text = detail.deliveryPhone
            tv_address.text = detail.deliveryAdress

            // The pickup-code button appears only for pickup orders that have a code and are not
            // in status 2.
            if (!android.text.TextUtils.isEmpty(detail.goodsPickcode) && detail.orderStatus != 2) {
                tv_try_code.visibility = View.VISIBLE
            }
        } else {
            tv_name.text = detail.receiveName
            tv_phone.text = detail.receivePhone
            tv_address.text = detail.receiveAdress
        }

        // The timeline gets the order status together with the entries from statusContent.
        timeLineAdapter.setOrderStatus(detail.orderStatus)
        timeLineAdapter.setNewData(detail.statusContent)
        // The content becomes visible only after every field above has been filled.
        scrollView.visibility = View.VISIBLE
    }

    /**
     * The message is ignored; a fixed toast is shown and the screen closes.
     */
    override fun onRefundSuccess(message: String?) {
        ToastUtils.show(this, "退款成功")
        finish()
    }

    override fun onError(errorMsg: String) {
        ToastUtils.show(this, errorMsg)
    }

    /**
     * Both error callbacks end in the same toast.
     */
    override fun showError(errorMsg: String) = onError(errorMsg)

    override fun onOrderActionSuccess(message: String?) {
    }

    /**
     * Hides the action buttons and then closes the screen.
     */
    override fun onCancelOrderSuccess(message: String?) {
        hideActionButtons()
        finish()
    }

    /**
     * The return, pickup-code and buy-again buttons are not touched here.
     */
    private fun hideActionButtons() {
        tv_cancel_order.visibility = View.GONE
        tv_to_pay.visibility = View.GONE
        tv_look_logistics.visibility = View.GONE
        tv_confirm_gain.visibility = View.GONE
    }

    override fun hideLoading() {
        DialogUtils.dismiss(this)
    }

    override fun showLoading() {
        DialogUtils.show(this, getString(R.string.on_loading), false)
    }

    /**
     * 显示提货码
     */
    private fun showPickCodeDialog() {
        // Reusing one instance keeps repeated taps from building new dialogs.
        if (selectDialog == null) {
            selectDialog = SimpleSelectDialogFragment.newInstance(supportFragmentManager)
        }
        selectDialog?.setTitleVisibility(View.GONE)
        // Relies on orderDetail being set, which holds whenever this button is visible, since only
        // showOrderDetail reveals it.
        selectDialog?.setContent("提货码${orderDetail!!.goodsPickcode}")
        // The hex literal is too large for Int, so it is a Long in Kotlin and is narrowed to an
        // ARGB Int.
        selectDialog?.setContentColor(0xFF4B81FB.toInt())


        // With the left button hidden, the right button is the only way to dismiss.
        selectDialog?.setLeftButtonVisibility(View.GONE)
        selectDialog!!
            .setLeftClickListener(View.OnClickListener {
                SimpleSelectDialogFragment.onLeftButtonClick()
            })
            .setRightClickListener(View.OnClickListener {
                selectDialog!!.dismiss()
            })
            .showDialog()
    }

    private fun startWebActivity(url: String, title: String, goodsId: String) {
        startActivity<ShopWebActivity>("URL" to url, "title" to title, "goodsId" to goodsId)
    }


    override fun onClick(v: View?) {
        // Clicks that ClickFilter rejects are dropped before dispatch.
        if (!ClickFilter.isValidClick(v)) {
            return
        }

        when (v?.id) {
            R.id.simple_left_img -> {
                finish()
            }
            R.id.tv_confirm_gain -> {
                // Confirm-receipt and cancel both go through updateOrderStatus and differ only in
                // the status code string.
                presenter.updateOrderStatus(orderId,"1")
            }
            R.id.tv_cancel_order -> {
                presenter.updateOrderStatus(orderId,"2")
            }
            R.id.tv_to_pay -> {
                // The order id is passed as an Int, and this screen closes so it cannot be
                // reopened from the back stack.
                startActivity<PayControlActivity>(
                    "is_from" to "shop_details",
                    "orderID" to orderId.toInt()
                )
                finish()
            }
            R.id.tv_again_buy -> {
                // Only the first cart item is used to open the product page.
                val bean = orderDetail!!.cartList[0]

                startActivity<NewShopDetailActivity>(
                    "goodsId" to bean.goodsId.toString()
                    , "goodsName" to bean.goodsName.toString()
                )
            }
            R.id.tv_look_logistics -> {
                // Uses the orderID of the loaded order rather than the id from the intent.
                startActivity<SeeLogisticsActivity>("order_ID" to goodsList[0].orderID.toString())
            }
            //提货码
            R.id.tv_try_code -> {
                showPickCodeDialog()
            }
            R.id.tv_sales_return -> {
                // An order with an existing return opens the refund detail by its return id.
                // Otherwise the whole order bean goes to the return application screen. Both paths
                // close this screen.
                if (orderDetail!!.orderReturnID > 0) {   //退货详情
                    startActivity<RefundOrderDetailActivity>(
                    "order_ID" to goodsList[0].orderReturnID.toString())
                } else {
                    startActivity<ShopSalesReturnActivity>(
                        "OrderGoodsDetailBean" to goodsList[0],
                        "order_ID" to goodsList[0].orderReturnID.toString()
                    )  //申请售后
                }
                finish()

            }
        }
    }

    /**
     * This screen receives its data through showOrderDetail, so this callback does nothing.
     */
    override fun onDetailLoaded(bean: OrderDetailBean?) {

    }
}

/*
 * Shows one consultation order and turns its state into actions. The order ID from the launching
 * Intent is reloaded through the presenter on every resume. The presenter calls back
 * showOrderDetail, which stores the bean, fills the rows and timeline, and relabels the two action
 * buttons from orderType, orderStatus, videoStatus and questionsTimes. onClick reads the stored
 * bean again with the same codes to choose payment, chat, doctor detail, rescheduling, evaluation
 * or a refund dialog. Confirming that dialog calls the presenter's cancelOrder, and
 * onCancelSuccess closes the screen.
 */
package com.yf.ymyk.ui.mineinquiry.detail

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yf.ymyk.R
import com.yf.ymyk.adapter.MineInquiryDetailTimeLineAdapter
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.OrderDetailBean
import com.yf.ymyk.bean.OrderGoodsDetailBean
import com.yf.ymyk.chat.ui.ChatActivity
import com.yf.ymyk.ui.doctor.inquirydetail.DoctorInquiryDetailActivity
import com.yf.ymyk.ui.doctor.push.DoctorInquiryDetailPushActivity
import com.yf.ymyk.ui.mineinquiry.detail.presenter.MineInquiryDetailPresenter
import com.yf.ymyk.ui.mineinquiry.evaluate.EvaluateActivity
import com.yf.ymyk.ui.video.reschedule.VideoConsultationAgainActivity
import com.yf.ymyk.widget.SimpleSelectDialogFragment
import unnamed.ClickFilter
import unnamed.DialogUtils
import unnamed.ImageLoader
import unnamed.ImageLoadOptions
import unnamed.OrderDetailContract
import unnamed.ToastUtils
import unnamed.startActivity

/**
 * Acts as the presenter's view and as the single click listener for the back icon and the three
 * action buttons it registers in initView.
 */
class OrderDetailActivity : BaseActivity(), OrderDetailContract.OrderDetailView, View.OnClickListener {

    /**
     * Created on first use; initView attaches this activity to it before any load or cancel
     * request is made.
     */
    private val presenter by lazy { MineInquiryDetailPresenter() }
    /**
     * Sent as-is to both loadOrderDetail and cancelOrder; it stays "0" when the Intent carries no
     * "order_ID" extra.
     */
    private var orderId = "0"
    /**
     * Null until the first showOrderDetail with a non-null bean, so onClick branches that read it
     * with ?. do nothing before then.
     */
    private var orderDetail: OrderDetailBean? = null
    private val timeLineAdapter by lazy { MineInquiryDetailTimeLineAdapter() }

    override fun initView() {
        presenter.attachView(this)
        // Either a missing Intent/extras or a missing key falls back to "0" rather than null,
        // keeping orderId non-null.
        orderId = intent?.extras?.getString("order_ID") ?: "0"
        findViewById<ImageView>(R.id.simple_left_img).apply {
            visibility = View.VISIBLE
            setOnClickListener(this@OrderDetailActivity)
        }
        findViewById<TextView>(R.id.simple_title).text = "订单详情"
        findViewById<TextView>(R.id.inquiry).setOnClickListener(this@OrderDetailActivity)
        findViewById<TextView>(R.id.inquiryAgain).setOnClickListener(this@OrderDetailActivity)
        findViewById<TextView>(R.id.videoReplay).setOnClickListener(this@OrderDetailActivity)
        findViewById<TextView>(R.id.tv_evaluate).setOnClickListener(this@OrderDetailActivity)
        // The timeline adapter is attached here once; showOrderDetail later only feeds it a status
        // and new data.
        findViewById<RecyclerView>(R.id.timeLineRecyclerView).apply {
            layoutManager = LinearLayoutManager(this@OrderDetailActivity)
            adapter = timeLineAdapter
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_mine_inquiry_detail
    }

    override fun onClick(v: View?) {
        // Clicks that ClickFilter rejects are dropped before any branch runs.
        if (!ClickFilter.isValidClick(v)) return
        when (v?.id) {
            R.id.simple_left_img -> {
                finish()
            }
            R.id.tv_evaluate -> {
                // Passes the order ID as a String plus the appraisal flag, then closes this
                // screen, so no reload happens on return.
                startActivity<EvaluateActivity>(
                        "order_ID" to orderDetail!!.orderID.toString(),
                        "is_appraise" to orderDetail!!.is_appraise
                )
                finish()
            }
            R.id.inquiry -> {
                orderDetail?.apply {
                    // Codes 1 and 8 share the image-text branch and 2 and 9 the video branch,
                    // matching the labels updateImageTextButtons and updateVideoButtons set for
                    // the same codes; other types ignore the click.
                    when (orderType) {
                        1, 8 -> {
                            when (orderStatus) {
                                // Status 0 is unpaid: the label is rewritten before the payment
                                // screen opens, and the same huanxinUsername value is sent under
                                // both "user_ID" and "user_name".
                                0 -> {
                                    findViewById<TextView>(R.id.inquiryAgain).visibility = View.GONE
                                    findViewById<TextView>(R.id.inquiry).text = "继续支付"
                                    startActivity<DoctorInquiryDetailPushActivity>(
                                            "amount" to amount,
                                            "user_ID" to huanxinUsername,
                                            "order_ID" to orderID,
                                            "order_Status" to orderStatus,
                                            "hospital_id" to hospitalID,
                                            "user_name" to huanxinUsername,
                                    )
                                }
                                // Status 1 only opens the confirmation dialog; the refund request
                                // is sent from the dialog's confirm button.
                                1 -> {
                                    findViewById<TextView>(R.id.inquiry).text = "申请退款"
                                    showRefundDialog()
                                }
                                // Status 2 opens the chat keyed by huanxinUsername, with the order
                                // ID converted to a String.
                                2 -> {
                                    startActivity(Intent(this@OrderDetailActivity, ChatActivity::class.java).apply {
                                        putExtra("userId", huanxinUsername)
                                        putExtra("orderId", orderID.toString())
                                    })
                                }
                                3 -> {
                                    // With follow-up questions left, e.g. questionsTimes 2, a
                                    // finished order reopens the chat; at 0 it opens the doctor's
                                    // page instead.
                                    if (questionsTimes > 0) {
                                        startActivity(Intent(this@OrderDetailActivity, ChatActivity::class.java).apply {
                                            putExtra("userId", huanxinUsername)
                                            putExtra("orderId", orderID.toString())
                                        })
                                    } else {
                                        startActivity<DoctorInquiryDetailActivity>(
                                                "userID" to userID
                                        )
                                    }
                                }
                                else -> {
                                    // Any status other than 0 to 3 opens the doctor's page keyed
                                    // by userID.
                                    startActivity<DoctorInquiryDetailActivity>(
                                            "userID" to userID
                                    )
                                }
                            }
                        }
                        2, 9 -> {
                            when (orderStatus) {
                                0 -> {
                                    findViewById<TextView>(R.id.inquiryAgain).visibility = View.GONE
                                    findViewById<TextView>(R.id.inquiry).text = "继续支付"
                                    startActivity<DoctorInquiryDetailPushActivity>(
                                            "amount" to amount,
                                            "user_ID" to huanxinUsername,
                                            "order_ID" to orderID,
                                            "order_Status" to orderStatus,
                                            "hospital_id" to hospitalID,
                                            "user_name" to huanxinUsername,
                                    )
                                }
                                1 -> {
                                    // Inside with(TextView) an unqualified findViewById would
                                    // search the TextView's own hierarchy, so the activity is
                                    // named explicitly; showRefundDialog still resolves to the
                                    // activity's method.
                                    with(findViewById<TextView>(R.id.inquiry)) {
                                        this@OrderDetailActivity.findViewById<TextView>(R.id.inquiryAgain).visibility = View.GONE
                                        text = "申请退款"
                                        showRefundDialog()
                                    }
                                }
                                2 -> {
                                    // For a paid video order the action depends on videoStatus: 2
                                    // chats, 3 reschedules and 4 asks for a refund, while any
                                    // other value ignores the click.
                                    when (videoStatus) {
                                        2 -> {
                                            // With no follow-ups left there is no else, so the
                                            // click does nothing.
                                            if (questionsTimes > 0) {
                                                startActivity(Intent(this@OrderDetailActivity, ChatActivity::class.java).apply {
                                                    putExtra("userId", huanxinUsername)
                                                    putExtra("orderId", orderID.toString())
                                                })
                                            }
                                        }
                                        3 -> {
                                            startActivity<VideoConsultationAgainActivity>(
                                                    "order_ID" to orderID,
                                                    "video_time" to videoTime)
                                        }
                                        4 -> {
                                            with(findViewById<TextView>(R.id.inquiry)) {
                                                this@OrderDetailActivity.findViewById<TextView>(R.id.inquiryAgain).visibility = View.GONE
                                                text = "申请退款"
                                                showRefundDialog()
                                            }
                                        }
                                    }
                                }
                                3 -> {
                                    if (questionsTimes > 0) {
                                        startActivity(Intent(this@OrderDetailActivity, ChatActivity::class.java).apply {
                                            putExtra("userId", huanxinUsername)
                                            putExtra("orderId", orderID.toString())
                                        })
                                    } else {
                                        startActivity<DoctorInquiryDetailActivity>(
                                                "userID" to userID
                                        )
                                    }
                                }
                                else -> {
                                    startActivity<DoctorInquiryDetailActivity>(
                                            "userID" to userID
                                    )
                                }
                            }
                        }
                        else -> {
                        }
                    }
                }
            }
            R.id.inquiryAgain -> {
                // Unlike the inquiry button, this button ignores orderStatus for image-text orders
                // and always opens the doctor's page.
                orderDetail?.apply {
                    // The image-text types 1 and 8 and the video types 2 and 9 react to this
                    // button.
                    if (orderType == 1 || orderType == 8) {
                        startActivity<DoctorInquiryDetailActivity>(
                                "userID" to userID
                        )
                    } else if ((orderType == 2 || orderType == 9) && videoStatus == 4) {
                        // The branches are tested in order, so videoStatus 4 reschedules whatever
                        // the orderStatus, and a video order matching none of the earlier tests
                        // falls through to the doctor's page.
                        startActivity<VideoConsultationAgainActivity>(
                                "order_ID" to orderID,
                                "video_time" to videoTime)
                    } else if ((orderType == 2 || orderType == 9) && orderStatus == 2 && videoStatus == 2) {
                        startActivity(Intent(this@OrderDetailActivity, ChatActivity::class.java).apply {
                            putExtra("userId", huanxinUsername)
                            putExtra("orderId", orderID.toString())
                        })
                    } else if (orderType == 2 || orderType == 9) {
                        startActivity<DoctorInquiryDetailActivity>(
                                "userID" to userID
                        )
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Reloading on every resume refreshes the screen after returning from payment, chat or
     * rescheduling.
     */
    override fun onResume() {
        super.onResume()
        presenter.loadOrderDetail(orderId)
    }

    /**
     * A null bean leaves the screen untouched, including the hidden scroll view, so nothing
     * appears until a non-null result arrives.
     */
    override fun showOrderDetail(bean: OrderDetailBean?) {
        bean?.apply {
            // Stored before the button helpers run, because updateVideoButtons reads orderDetail
            // rather than its bean parameter.
            orderDetail = this
            // picUrl is appended to a fixed base address; the loaded image goes into the avatar
            // view.
            ImageLoader.with(this@OrderDetailActivity).load("https://media.example/$picUrl").apply(ImageLoadOptions.defaultOptions()).into(findViewById<ImageView>(R.id.img))
            findViewById<TextView>(R.id.name).text = memberName
            findViewById<TextView>(R.id.office).text = memberTitle
            findViewById<TextView>(R.id.groupName).text = groupName
            // Amounts are compared as text, so only the exact strings "0" and "0.0" keep the row
            // as it was; for example "0.00" still shows "¥ 0.00".
            if (totalAmount != "0" && totalAmount != "0.0") {
                findViewById<LinearLayout>(R.id.orderTotalLayout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.orderTotal).text = "¥ ${totalAmount}"
            }
            if (amount != "0" && amount != "0.0") {
                findViewById<LinearLayout>(R.id.orderAmountLayout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.orderAmount).text = "¥ ${amount}"
            }
            // TextUtils.isEmpty is true for null as well as "", so either value skips the row.
            if (!TextUtils.isEmpty(orderNo)) {
                // These rows are only switched to VISIBLE here; nothing in this method hides them
                // again on a later reload.
                findViewById<LinearLayout>(R.id.orderNoLayout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.orderNo).text = orderNo
            }
            if (!TextUtils.isEmpty(orderTime)) {
                findViewById<LinearLayout>(R.id.orderPushTimeLayout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.orderPushTime).text = orderTime
            }
            if (!TextUtils.isEmpty(payTime)) {
                findViewById<LinearLayout>(R.id.orderPayTimeLayout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.orderPayTime).text = payTime
            }

            // The current status is set before the new data so the adapter has it when binding the
            // fresh list.
            timeLineAdapter.setCurrentStatus(orderStatus)
            timeLineAdapter.setNewData(statusContents)

            // Only types 1, 2, 8 and 9 get a label and relabelled buttons; any other type keeps
            // the layout's button state.
            when (orderType) {
                1 -> {
                    findViewById<TextView>(R.id.typeTxt).text = "订单类型：图文问诊"
                    updateImageTextButtons(this)
                }
                2 -> {
                    findViewById<TextView>(R.id.typeTxt).text = "订单类型：视频问诊"
                    updateVideoButtons(this)
                }
                8 -> {
                    findViewById<TextView>(R.id.typeTxt).text = "订单类型：快速问诊-图文"
                    updateImageTextButtons(this)
                }
                9 -> {
                    findViewById<TextView>(R.id.typeTxt).text = "订单类型：快速问诊-视频"
                    updateVideoButtons(this)
                }
                else -> {
                }
            }

            // Revealed last, after every row and button has been set for this bean.
            findViewById<NestedScrollView>(R.id.scrollView).visibility = View.VISIBLE
        }
    }

    /**
     * Sets only the text and visibility of the two action buttons; the matching click behaviour is
     * chosen separately in onClick.
     */
    private fun updateImageTextButtons(bean: OrderDetailBean) {
        bean.apply {
            when (orderStatus) {
                0 -> {
                    with(findViewById<TextView>(R.id.inquiryAgain)) {
                        visibility = View.GONE
                    }
                    findViewById<TextView>(R.id.inquiry).text = "继续支付"
                }
                1 -> {
                    with(findViewById<TextView>(R.id.inquiryAgain)) {
                        visibility = View.VISIBLE
                        text = "继续问诊"
                    }
                    findViewById<TextView>(R.id.inquiry).apply {
                        // With a zero amount (e.g. "0.0") the refund button is hidden, so only the
                        // continue button is shown.
                        visibility = if (amount != "0" && amount != "0.0") View.VISIBLE else View.GONE
                        text = "申请退款"
                    }
                }
                2 -> {
                    with(findViewById<TextView>(R.id.inquiryAgain)) {
                        visibility = View.GONE
                    }
                    findViewById<TextView>(R.id.inquiry).text = "继续问诊"
                }
                // For a completed order the secondary button is shown only while follow-up
                // questions remain (questionsTimes > 0); otherwise the main button alone offers a
                // new consultation.
                3 -> {
                    findViewById<TextView>(R.id.inquiryAgain).apply {
                        text = "再次问诊"
                    }
                    with(findViewById<TextView>(R.id.inquiry)) {
                        if (questionsTimes > 0) {
                            text = "免费追问"
                            this@OrderDetailActivity.findViewById<TextView>(R.id.inquiryAgain).visibility = View.VISIBLE
                        } else {
                            text = "再次问诊"
                            this@OrderDetailActivity.findViewById<TextView>(R.id.inquiryAgain).visibility = View.GONE
                        }
                    }
                }
                else -> {
                    with(findViewById<TextView>(R.id.inquiryAgain)) {
                        visibility = View.GONE
                    }
                    findViewById<TextView>(R.id.inquiry).text = "再次问诊"
                }
            }
        }
    }

    /**
     * Unlike the image-text version, this also controls the video replay row and the evaluate
     * button.
     */
    private fun updateVideoButtons(bean: OrderDetailBean) {
        // Hidden first so a reload that leaves videoStatus 2 removes a replay row shown by an
        // earlier load.
        findViewById<LinearLayout>(R.id.videoReplayLayout).visibility = View.GONE
        bean.apply {
            when (orderStatus) {
                0 -> {
                    with(findViewById<TextView>(R.id.inquiryAgain)) {
                        visibility = View.GONE
                    }
                    findViewById<TextView>(R.id.inquiry).text = "继续支付"
                }
                1 -> {
                    with(findViewById<TextView>(R.id.inquiryAgain)) {
                        visibility = View.VISIBLE
                        text = "继续问诊"
                    }
                    findViewById<TextView>(R.id.inquiry).apply {
                        visibility = if (amount != "0" && amount != "0.0") View.VISIBLE else View.GONE
                        text = "申请退款"
                    }
                }
                // For paid orders the labels come from videoStatus; any value outside 1 to 4
                // leaves both buttons as they were.
                2 -> {
                    when (videoStatus) {
                        // videoStatus 1 hides both buttons.
                        1 -> {
                            with(findViewById<TextView>(R.id.inquiryAgain)) {
                                visibility = View.GONE
                            }
                            findViewById<TextView>(R.id.inquiry).apply {
                                text = "退款"
                                visibility = View.GONE
                            }
                        }
                        2 -> {
                            with(findViewById<TextView>(R.id.inquiryAgain)) {
                                // With no follow-ups left, the secondary button keeps whatever
                                // state it already had.
                                if (questionsTimes > 0) {
                                    visibility = View.VISIBLE
                                    text = "追问"
                                }
                            }
                            with(findViewById<TextView>(R.id.inquiry)) {
                                text = "再次问诊"
                            }
                            findViewById<LinearLayout>(R.id.videoReplayLayout).apply {
                                visibility = View.VISIBLE
                            }
                            // Date and time are joined with four spaces, e.g. "videoDate
                            // videoTime".
                            findViewById<TextView>(R.id.videoDateTxt).apply {
                                text = "${videoDate}    ${videoTime}"
                            }
                        }
                        3 -> {
                            with(findViewById<TextView>(R.id.inquiryAgain)) {
                                visibility = View.GONE
                            }
                            with(findViewById<TextView>(R.id.inquiry)) {
                                text = "重新预约"
                            }
                        }
                        // videoStatus 4 offers rescheduling on the secondary button, matching the
                        // inquiryAgain branch in onClick that reschedules on videoStatus 4.
                        4 -> {
                            with(findViewById<TextView>(R.id.inquiryAgain)) {
                                visibility = View.VISIBLE
                                text = "重新预约"
                            }
                            findViewById<TextView>(R.id.inquiry).apply {
                                text = "退款"
                            }
                        }
                    }
                }
                3 -> {
                    findViewById<TextView>(R.id.inquiryAgain).apply {
                        text = "再次问诊"
                    }
                    with(findViewById<TextView>(R.id.inquiry)) {
                        if (questionsTimes > 0) {
                            text = "免费追问"
                            this@OrderDetailActivity.findViewById<TextView>(R.id.inquiryAgain).visibility = View.VISIBLE
                        } else {
                            text = "再次问诊"
                            this@OrderDetailActivity.findViewById<TextView>(R.id.inquiryAgain).visibility = View.GONE
                        }
                    }
                    // Only completed video orders show the evaluate button; is_appraise 1 relabels
                    // it, and any other value keeps the layout's text.
                    findViewById<TextView>(R.id.tv_evaluate).apply {
                        visibility = View.VISIBLE
                        // Safe to dereference here only because showOrderDetail assigns
                        // orderDetail before calling this method.
                        if (orderDetail!!.is_appraise == 1) {
                            text = "查看评价"
                        }
                    }
                }
                else -> {
                    with(findViewById<TextView>(R.id.inquiryAgain)) {
                        visibility = View.GONE
                    }
                    findViewById<TextView>(R.id.inquiry).text = "再次问诊"
                }
            }
        }
    }

    /**
     * The dialog is created through the fragment manager, and both buttons close it through the
     * static dismissDialog.
     */
    private fun showRefundDialog() {
        val dialog = SimpleSelectDialogFragment.newInstance(supportFragmentManager)
        dialog.setMessage("请您确定是否要申请退款？")
                .setConfirmText("确定")
                .setCancelText("取消")
                .setOnCancelClickListener(View.OnClickListener {
                    SimpleSelectDialogFragment.dismissDialog()
                })
                .setOnConfirmClickListener(View.OnClickListener {
                    SimpleSelectDialogFragment.dismissDialog()
                    // Cancels by the Intent's orderId rather than by orderDetail's orderID; the
                    // presenter answers through onCancelSuccess.
                    presenter.cancelOrder(orderId)
                })
                .show()
        // 8 is the numeric value of View.GONE; it is applied after show().
        dialog.setTitleVisibility(8)
    }

    /**
     * A null message is shown as the text "null" by the string template; the screen then closes.
     */
    override fun onCancelSuccess(msg: String?) {
        ToastUtils.show(this, "$msg")
        finish()
    }

    /**
     * Failure and success messages from the presenter are not shown on this screen; only showError
     * toasts.
     */
    override fun showFailMessage(msg: String?) {
    }

    override fun showSuccessMessage(msg: String?) {
    }

    /**
     * The false argument is passed through to DialogUtils with the localized loading text.
     */
    override fun showLoading() {
        DialogUtils.showLoading(this, getString(R.string.on_loading), false)
    }

    override fun showError(msg: String) {
        ToastUtils.show(this, msg)
    }

    override fun hideLoading() {
        DialogUtils.dismissLoading(this)
    }

    /**
     * Goods details are part of the shared view contract but are not displayed here.
     */
    override fun showGoodsDetail(data: OrderGoodsDetailBean?) {}
}

/*
 * Collects a description and up to nine pictures for an image-and-text inquiry, then runs a chain
 * of presenter calls that ends on the payment screen. submit chooses the step: pay an existing
 * unpaid order, pay an order created earlier on this screen, upload the pictures, or create an
 * order with no pictures. The presenter answers through showUploadedImages, which creates the
 * order, and through showOrder, which records the order and opens payment. The order state lives
 * in orderId, orderStatus, orderDetail and createdOrder, so tapping submit again after an order
 * exists goes to payment instead of creating another one.
 */
package com.yf.ymyk.ui.doctor.push

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hyphenate.helpdesk.easeui.util.IntentBuilder
import com.luck.picture.lib.entity.LocalMedia
import com.yf.ymyk.R
import com.yf.ymyk.adapter.GridImageAdapter
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.MutiImgBean
import com.yf.ymyk.bean.MutiImgList
import com.yf.ymyk.bean.OrderCreateBean
import com.yf.ymyk.bean.OrderPushDetailBean
import com.yf.ymyk.ui.pay.PayControlActivity
import java.io.File
import unnamed.ClickFilter
import unnamed.SdkUtils
import unnamed.DialogUtils
import unnamed.InquiryPushContract
import com.luck.picture.lib.PictureSelector
import unnamed.PictureSelectorHelper
import unnamed.ToastUtils

/**
 * 图文问诊下单：病情描述和最多 9 张图片；图片先上传，再以返回的文件创建问诊订单，然后去支付。
 * 支付成功（或订单推送成功）时以 RESULT_OK 返回，调用方据此关闭。带 order_ID 打开时先读出该订单。
 */
class DoctorInquiryDetailPushActivity : BaseActivity(), InquiryPushContract.View, View.OnClickListener {

    private val presenter by lazy { InquiryPushPresenter() }
    private val adapter by lazy { GridImageAdapter(this) }

    /**
     * Filled from the launching intent's extras in initView; a missing string falls back to "0".
     * These values are passed unchanged into createOrder and openPay.
     */
    private var amount: String = "0"
    private var groupId: String = "0"
    private var userId: String = "0"
    /**
     * 0 means there is no existing order. initView loads a detail only when this is non-zero, and
     * submit pays directly only when it is non-zero.
     */
    private var orderId: Int = 0
    /**
     * -1 until an order is known; submit treats 0 as the unpaid state that may go straight to
     * payment.
     */
    private var orderStatus: Int = -1
    private var hospitalId: String = "0"
    private var userName: String = "0"
    private var questionType: String = "0"
    /**
     * Set by showOrderDetail. submit needs it, as well as the id and status, before it pays an
     * existing order.
     */
    private var orderDetail: OrderPushDetailBean? = null
    /**
     * Set by showOrder; once it is present, submit reopens payment for this order instead of
     * uploading and creating again.
     */
    private var createdOrder: OrderCreateBean? = null

    /**
     * Compared in onActivityResult with the gallery picker's result; payRequestCode tags the
     * PayControlActivity launch made in openPay.
     */
    private val pictureRequestCode = 188
    private val payRequestCode = 1000

    override fun getLayoutId(): Int = R.layout.activity_doctor_inquiry_detail_push

    override fun initView() {
        presenter.attachView(this)
        // Without extras every field keeps its default, so orderId stays 0 and no order detail is
        // loaded.
        intent?.extras?.let { extras ->
            amount = extras.getString("amount") ?: "0"
            groupId = extras.getString("group_ID") ?: "0"
            userId = extras.getString("user_ID") ?: "0"
            orderId = extras.getInt("order_ID")
            // Bundle.getInt returns 0 for a missing key. So when the intent has extras but no
            // "order_Status", this becomes 0, which is the unpaid value that submit checks.
            orderStatus = extras.getInt("order_Status")
            hospitalId = extras.getString("hospital_id") ?: "0"
            userName = extras.getString("user_name") ?: "0"
            questionType = extras.getString("questionType") ?: "0"
        }
        findViewById<ImageView>(R.id.simple_left_img).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.simple_left_img).setOnClickListener(this)
        findViewById<TextView>(R.id.simple_title).text = "图文问诊"
        findViewById<ImageView>(R.id.simple_right_img).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.simple_right_img).setImageResource(R.mipmap.ic_custom_gray)
        findViewById<ImageView>(R.id.simple_right_img).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_amount).text = "￥$amount"
        findViewById<TextView>(R.id.tv_submit).setOnClickListener(this)

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = GridLayoutManager(this, 3)
        recyclerView.adapter = adapter
        // The adapter and the picker call below both use a limit of 9; keep them equal when
        // changing either one.
        adapter.setSelectMax(9)
        adapter.setOnAddPicClickListener(object : GridImageAdapter.OnAddPicClickListener {
            override fun onAddPicClick() {
                PictureSelectorHelper.openGallery(this@DoctorInquiryDetailPushActivity, 9)
            }
        })

        if (orderId != 0) {
            presenter.loadOrderDetail(orderId)
        }
    }

    override fun onClick(v: View?) {
        if (!ClickFilter.isValidClick(v)) return
        when (v?.id) {
            R.id.simple_left_img -> finish()
            R.id.simple_right_img -> startActivity(IntentBuilder(this).setServiceIMNumber("SERVICE_IM_NUMBER").build())
            R.id.tv_submit -> submit()
        }
    }

    /**
     * An order that exists and is still unpaid goes straight to payment; otherwise the picked
     * images are uploaded first (showUploadedImages then creates the order), or the order is
     * created with none.
     */
    private fun submit() {
        val detail = orderDetail
        // Example: opened with order_ID 42 and order_Status 0. Once showOrderDetail has arrived, a
        // tap pays order 42 with its stored orderTime. Before the detail arrives, detail is null,
        // so the code falls through to upload and create.
        if (orderId != 0 && orderStatus == 0 && detail != null) {
            openPay(orderId, detail.orderTime ?: "", userName)
            return
        }
        val created = createdOrder
        if (created != null) {
            openPay(created.orderID, created.orderTime, created.huanxinUsername)
            return
        }
        // When SdkUtils.isAndroidQ() is true, the picker's androidQToPath is used, otherwise the
        // plain path. One File is made per selected picture, in grid order.
        val files = mutableListOf<File>()
        adapter.data.forEach {
            files.add(File(if (SdkUtils.isAndroidQ()) it.androidQToPath else it.path))
        }
        if (files.isNotEmpty()) {
            // No order is created here; that follows in showUploadedImages once the presenter
            // reports the uploaded files.
            presenter.uploadImages(files, adapter.data)
        } else {
            createOrder(ArrayList())
        }
    }

    private fun createOrder(list: List<MutiImgList>) {
        // The remark is read at call time, so edits made while pictures are uploading are included
        // in the order.
        presenter.createOrder(
            hospitalId, groupId, userId, amount,
            findViewById<EditText>(R.id.et_remark).text.toString(), list.toMutableList(), questionType
        )
    }

    /**
     * userID is this screen's user id from the intent, while userName carries the IM user name
     * passed in by the caller.
     */
    private fun openPay(orderID: Int, orderTime: String, huanxinUsername: String) {
        val intent = Intent(this, PayControlActivity::class.java)
        intent.putExtra("orderTime", orderTime)
        intent.putExtra("orderID", orderID)
        intent.putExtra("userID", userId)
        intent.putExtra("userName", huanxinUsername)
        startActivityForResult(intent, payRequestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed result is ignored for both requests. Backing out of payment
        // therefore leaves this screen open, with its order kept for another try.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            pictureRequestCode -> {
                adapter.setList(PictureSelector.obtainMultipleResult(data))
                adapter.notifyDataSetChanged()
            }
            payRequestCode -> {
                // RESULT_OK tells the caller that the inquiry was paid; onPushSuccess returns the
                // same result.
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    override fun onPushSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun showOrder(bean: OrderCreateBean?) {
        bean ?: return
        // Recording the id, the status and createdOrder here lets submit reopen payment without
        // creating a second order.
        orderId = bean.orderID
        orderStatus = bean.orderStatus
        createdOrder = bean
        openPay(bean.orderID, bean.orderTime, bean.huanxinUsername)
    }

    override fun showUploadedImages(bean: MutiImgBean?, list: List<LocalMedia>?) {
        bean ?: return
        // The file list from the upload response becomes the image list of the new order.
        createOrder(bean.files)
    }

    override fun showOrderDetail(bean: OrderPushDetailBean?) {
        bean ?: return
        orderDetail = bean
        // The saved remark is put back into the text field only when it is present.
        bean.remark?.let { findViewById<EditText>(R.id.et_remark).setText(it) }
    }

    override fun showError(errorMsg: String) {
        ToastUtils.showToast(this, errorMsg)
    }

    override fun showLoading() {
        DialogUtils.showLoading(this, getString(R.string.on_loading), false)
    }

    override fun hideLoading() {
        DialogUtils.hideLoading(this)
    }
}

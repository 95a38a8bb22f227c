/*
 * Collects a video consultation request across navigation fragments, turns it into an order and
 * hands that order to the payment screen. Public fields on the activity hold the form state, and
 * initView fills the ids, amount and type from the launching intent. submit() picks one of three
 * paths: reuse an order already created, upload attached files and then create the order from the
 * uploaded list, or create the order with no files. The presenter answers through onUploadSuccess,
 * onOrderCreated and onOrderPushDetail. A RESULT_OK from the payment screen closes this activity
 * with RESULT_OK.
 */
package com.yf.ymyk.ui.video

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.navigation.Navigation
import androidx.navigation.findNavController
import com.luck.picture.lib.entity.LocalMedia
import com.yf.ymyk.R
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.MutiImgBean
import com.yf.ymyk.bean.MutiImgList
import com.yf.ymyk.bean.OrderCreateBean
import com.yf.ymyk.bean.OrderPushDetailBean
import com.yf.ymyk.ui.pay.PayControlActivity
import unnamed.ClickFilter
import unnamed.DialogUtils
import unnamed.ToastUtils
import unnamed.VideoConsultationContract
import java.io.File
import java.io.Serializable

class VideoConsultationActivity : BaseActivity(), View.OnClickListener,
    VideoConsultationContract.View {

    // 问诊类型
    var questionType: String = "0"
    // 患者姓名
    var patientName: String? = null
    // 患者年龄
    var patientAge: Int? = null
    // 患者生日
    var patientBirthday: String? = null
    // 就诊医院
    var beforeHospital: String? = null
    // 疾病
    var beforeDisease: String? = null
    // 视频时间
    var videoDate: String? = null
    // 视频时间段
    var videoTime: String? = null
    // 问诊时长
    var videoDuration: String = ""
    // 就诊信息
    var remark: String? = null
    // 图片集合
    var files: MutableList<File> = mutableListOf()
    // 图片附件
    var media: MutableList<LocalMedia> = mutableListOf()
    // 医院id
    var hospitalId: String = "0"
    // 医生id
    var groupId: String = "0"
    // 患者id
    var userId: String = "0"
    // 订单
    var orderId: Int = 0
    // 订单详情
    var orderDetail: OrderPushDetailBean? = null
    // 订单状态
    var orderStatus: Int = -1
    // 环信个人标识
    var userName: String = "0"
    // 金额
    var amount: String = "0"
    // 请求code
    private val requestCode = 1000

    /**
     * Created on first access; initView attaches this activity as its view before the first
     * request, so the presenter's callbacks reach the methods below.
     */
    val presenter: VideoConsultationPresenter by lazy {
        VideoConsultationPresenter()
    }

    // The order made by an earlier submit; submitting again pays it instead of making another.
    private var createdOrder: OrderCreateBean? = null

    // 订单创建
    override fun onOrderCreated(orderCreateBean: OrderCreateBean?) {
        // 跳转支付
        orderCreateBean?.let {
            // Also set when submit() re-enters with the cached bean, which leaves the field
            // unchanged.
            createdOrder = it
            // userID comes from the launching intent, while the other three values are read from
            // the server's order response.
            val params = listOf<Pair<String, Any?>>(
                "orderTime" to it.orderTime,
                "orderID" to it.orderID,
                "userID" to userId,
                "userName" to it.huanxinUsername
            )
            val intent = Intent(this, PayControlActivity::class.java)
            // Each pair is written with the putExtra overload for its runtime type; a null value,
            // or a type with no branch, matches nothing and is left out, so PayControlActivity
            // sees that key as absent.
            for ((name, value) in params) {
                // Branch order decides the overload: String is tested before CharSequence, and
                // Parcelable before Serializable, while Array and ArrayList are cast to
                // Serializable before the general Serializable case is reached.
                when (value) {
                    is Int -> intent.putExtra(name, value)
                    is Byte -> intent.putExtra(name, value)
                    is Char -> intent.putExtra(name, value)
                    is Short -> intent.putExtra(name, value)
                    is Boolean -> intent.putExtra(name, value)
                    is Long -> intent.putExtra(name, value)
                    is Float -> intent.putExtra(name, value)
                    is Double -> intent.putExtra(name, value)
                    is String -> intent.putExtra(name, value)
                    is CharSequence -> intent.putExtra(name, value)
                    is Parcelable -> intent.putExtra(name, value)
                    is Array<*> -> intent.putExtra(name, value as Serializable)
                    is ArrayList<*> -> intent.putExtra(name, value as Serializable)
                    is Serializable -> intent.putExtra(name, value)
                    is BooleanArray -> intent.putExtra(name, value)
                    is ByteArray -> intent.putExtra(name, value)
                    is ShortArray -> intent.putExtra(name, value)
                    is CharArray -> intent.putExtra(name, value)
                    is IntArray -> intent.putExtra(name, value)
                    is LongArray -> intent.putExtra(name, value)
                    is FloatArray -> intent.putExtra(name, value)
                    is DoubleArray -> intent.putExtra(name, value)
                    is Bundle -> intent.putExtra(name, value)
                    is Intent -> intent.putExtra(name, value as Parcelable)
                }
            }
            // The request code 1000 is checked in onActivityResult, so only a result from this
            // launch can close the screen.
            startActivityForResult(intent, requestCode)
        }
    }

    // 上传成功
    override fun onUploadSuccess(mutiImgBean: MutiImgBean?, list: List<LocalMedia>) {
        // A null upload result ends the flow here: no order is created and this method shows no
        // message.
        mutiImgBean?.let {
            // The server's uploaded file list goes into the order, not the local files; the media
            // list passed back is not used here.
            submitOrder(it.files)
        }
    }

    // 订单详情
    override fun onOrderPushDetail(orderPushDetailBean: OrderPushDetailBean?) {
        // Stored as is, so a null bean replaces any earlier detail.
        orderDetail = orderPushDetailBean
    }

    // 错误提示
    override fun onError(errorMsg: String) { ToastUtils.show(this, errorMsg) }

    /**
     * Both error paths end in the same toast.
     */
    override fun showError(errorMsg: String) { onError(errorMsg) }

    // 隐藏
    override fun hideLoading() { DialogUtils.hideLoading(this) }

    // 展示
    override fun showLoading() { DialogUtils.showLoading(this, getString(R.string.on_loading), false) }

    // 问诊类型
    fun getQuestionTypeText(): String { return questionType }

    // 提交购买
    fun submit() { if (createdOrder != null) onOrderCreated(createdOrder) else if (files.isNotEmpty()) presenter.uploadFiles(files, media) else submitOrder(null) }

    /**
     * files is null when submit() found no attachments and is replaced by an empty list below.
     */
    private fun submitOrder(files: List<MutiImgList>? ) {
        // Missing form fields are sent as empty strings and a missing age as 1;
        // questionType.toInt() throws NumberFormatException unless the type is an integer string,
        // e.g. "4" gives 4.
        presenter.createOrder(
            hospitalId, groupId, userId, amount, questionType.toInt(), remark ?: "", videoDate ?: "",
            videoTime ?: "", patientName ?: "", patientAge ?: 1, patientBirthday ?: "", beforeHospital ?: "",
            beforeDisease ?: "", files ?: ArrayList())
    }

    @RequiresApi(Build.VERSION_CODES.R)
    override fun initView() {
        // Attached before loadOrderDetail below, so the presenter has a view on which to call
        // showLoading and the result callbacks.
        presenter.attachView(this)
        // With no extras at all, every field keeps its declared default.
        intent?.extras?.let { extras ->
            amount = extras.getString("amount") ?: "0"
            groupId = extras.getString("group_ID") ?: "0"
            userId = extras.getString("user_ID") ?: "0"
            // Bundle.getInt returns 0 for a missing key, so orderStatus becomes 0 here, not its
            // declared -1, whenever extras exist without "order_Status".
            orderId = extras.getInt("order_ID")
            orderStatus = extras.getInt("order_Status")
            hospitalId = extras.getString("hospital_id") ?: "0"
            userName = extras.getString("user_name") ?: "0"
            videoDuration = extras.getString("video_time") ?: "0"
            questionType = extras.getString("questionType") ?: "0"
        }
        // 默认展示返回按钮
        findViewById<ImageView>(R.id.simple_left_img).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.simple_left_img).setOnClickListener(this)
        // 中间标题
        findViewById<TextView>(R.id.simple_title).text = "视频问诊"
        // 右侧按钮
        findViewById<ImageView>(R.id.simple_right_img).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.simple_right_img).setImageResource(R.mipmap
            .ic_custom_gray)
        findViewById<ImageView>(R.id.simple_right_img).setOnClickListener(this)
        // 加载订单详情
        presenter.loadOrderDetail(orderId)
        // 加载导航图
        val navController = findNavController(R.id.navHost)
        val navInflater = navController.navInflater
        // Inflated here so the start destination can be chosen from questionType before the graph
        // is set.
        val navGraph = navInflater.inflate(R.navigation.nav_video_consultation)
        // 设置起点目的地
        navGraph.setStartDestination(
            when (questionType) {
                "4" -> R.id.videoConsultationSecondFragment
                else -> R.id.videoConsultationFirstFragment
            }
        )
        // The empty Bundle is passed as the start destination's arguments, and setting the graph
        // shows that destination.
        navController.setGraph(navGraph, Bundle())
    }

    override fun onBackPressed() {
        // navigateUp returns false when the fragment back stack has nothing to pop, as on the
        // start destination; only then does the activity's own back handling run.
        if (!Navigation.findNavController(this, R.id.navHost).navigateUp()) super.onBackPressed()
    }

    override fun onClick(v: View?) {
        // Clicks rejected by ClickFilter are dropped before any navigation.
        if (!ClickFilter.isValidClick(v)) return
        when (v?.id) {
            // Same rule as onBackPressed, except that at the start destination the activity is
            // finished directly.
            com.yf.yyb.R.id.simple_left_img -> if (!Navigation.findNavController(this, R.id.navHost).navigateUp()) this.finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Called first so the superclass handling runs for every result.
        super.onActivityResult(requestCode, resultCode, data)
        // 支付成功后关闭页面
        if (resultCode == RESULT_OK && requestCode == this.requestCode) {
            // RESULT_OK is passed on to the caller. Any other result code, including a cancelled
            // payment, keeps this screen open and createdOrder in place for another submit().
            setResult(RESULT_OK)
            finish()
        }
    }

    // 布局加载
    override fun getLayoutId(): Int { return R.layout.activity_video_consultation }
}

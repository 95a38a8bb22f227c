/*
 * Shows one doctor's consultation page. The doctor id comes from the launching intent's "userID"
 * extra, and every onResume asks InquiryDetailPresenter to load that doctor; the reply comes back
 * through showDoctorInfo, which fills the header, the expandable profile text and the list of
 * consultation types. Tapping a type marks it as selected and puts its name and price on the start
 * button. The start button then routes by question type and order state to the chat screen, the
 * order screen or the video booking screen, and an OK result from the last two closes this page.
 * The presenter is attached in initView, which must run before the load in onResume.
 */
package com.yf.ymyk.ui.doctor.inquirydetail

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ctetin.expandabletextviewlibrary.ExpandableTextView
import com.hyphenate.helpdesk.easeui.util.IntentBuilder
import com.yf.ymyk.R
import com.yf.ymyk.adapter.DoctorBannerAdapter
import com.yf.ymyk.adapter.DoctorInquiryTypeAdapter
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.MedicalStaffInfoBean
import com.yf.ymyk.bean.MedicalStaffInfoQuestion
import com.yf.ymyk.chat.ui.ChatActivity
import com.yf.ymyk.ui.doctor.DoctorDetailActivity
import com.yf.ymyk.ui.doctor.push.DoctorInquiryDetailPushActivity
import com.yf.ymyk.ui.video.VideoConsultationActivity
import com.yf.ymyk.ui.vip.buy.VipBuyActivity
import com.yf.ymyk.widget.SpaceItemDecoration
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import unnamed.ClickFilter
import unnamed.DensityUtils
import unnamed.DialogUtils
import unnamed.ImageLoadOptions
import unnamed.InquiryDetailContract
import unnamed.ResumeTracker
import unnamed.ToastUtils
import unnamed.startActivity
import unnamed.startActivityForResult

/**
 * 专家问诊详情
 */
class DoctorInquiryDetailActivity : BaseActivity(), View.OnClickListener, InquiryDetailContract.IView {
    /**
     * Set the first time the profile text is found to need more than three lines, so the
     * plain-text switch in showDoctorInfo happens once per activity instance.
     */
    private var expanded = false
    /**
     * Last doctor delivered by the presenter; click handlers that need doctor data do nothing
     * while it is null.
     */
    private var doctorInfo: MedicalStaffInfoBean? = null
    /**
     * Kept across reloads so showDoctorInfo can reselect the same row after setNewData replaces
     * the list; -1 means nothing is selected.
     */
    var selectedPosition: Int = -1
    /**
     * onActivityResult closes this page on RESULT_OK from either of these request codes.
     */
    private val orderRequestCode = 100
    private val videoRequestCode = 101
    /**
     * Filled from the intent in initView; when it is empty, onResume closes the page instead of
     * loading.
     */
    private var doctorUserId: String = ""
    private val typeAdapter by lazy { DoctorInquiryTypeAdapter() }
    private val mPresenter by lazy { InquiryDetailPresenter() }
    private val bannerImages = arrayListOf<Int>()
    private fun initBanner() {
        bannerImages.add(R.mipmap.bg_doctor_buy_svip1)
        bannerImages.add(R.mipmap.bg_doctor_buy_svip2)
        findViewById<Banner<Int, DoctorBannerAdapter>>(R.id.banner).setAdapter(DoctorBannerAdapter(bannerImages))
            .addBannerLifecycleObserver(this)
            .setIndicator(CircleIndicator(findViewById<Banner<Int, DoctorBannerAdapter>>(R.id.banner).context))
        // Banner position 0 buys the doctor's vipID plan and any other position buys vip_ID_svip2,
        // together with the doctor's userID.
        findViewById<Banner<Int, DoctorBannerAdapter>>(R.id.banner).setOnBannerListener { data, position ->
            doctorInfo?.let {
                val params: MutableList<Pair<String, Any>> = ArrayList()
                params.add("userID" to it.userID)
                if (position == 0) {
                    params.add("vipId" to it.vipID.toString())
                } else {
                    params.add("vipId" to it.vip_ID_svip2.toString())
                }
                startActivity<VipBuyActivity>(params)
            }
        }
    }

    private fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(findViewById<RecyclerView>(R.id.recyclerView).context)
        // Nested scrolling is turned off so the list moves with its parent instead of scrolling on
        // its own.
        findViewById<RecyclerView>(R.id.recyclerView).isNestedScrollingEnabled =
            false
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(
            SpaceItemDecoration(
                DensityUtils.dp2px(
                    findViewById<RecyclerView>(R.id.recyclerView).context,
                    10f
                )
            )
        )
        findViewById<RecyclerView>(R.id.recyclerView).adapter = typeAdapter
        // Binding first gives the adapter the RecyclerView that disableLoadMoreIfNotFullPage
        // needs.
        typeAdapter.bindToRecyclerView(findViewById<RecyclerView>(R.id.recyclerView))
        typeAdapter.disableLoadMoreIfNotFullPage()
        typeAdapter.openLoadAnimation(1)
        typeAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                // Both the field and the adapter are updated: the adapter draws the highlight and
                // answers the start-button check, and the field survives a reload.
                selectedPosition = position
                typeAdapter.setSelectedPosition(position)
                // Shows the chosen type and its price, so a type named X with amount 30 reads "X
                // ￥30".
                findViewById<TextView>(R.id.start).text =
                    typeAdapter.data[position].questionName + " ￥" + typeAdapter.data[position].amount
            }

        }
    }

    override fun getLayoutId(): Int = R.layout.activity_doctor_inquiry_detial

    override fun showError(errorMsg: String) {
        ToastUtils.showToast(this, errorMsg)
    }

    override fun showLoading() {
        DialogUtils.showLoadingDialog(this, getString(R.string.on_loading), false)
    }

    override fun hideLoading() {
        DialogUtils.dismissLoading(this)
    }

    override fun initView() {
        // Attached before anything else so the presenter has a view when onResume asks it to load.
        mPresenter.attachView(this)
        intent?.extras?.run {
            doctorUserId = getString("userID") ?: ""
        }
        findViewById<ImageView>(R.id.simple_left_img).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.simple_left_img).setOnClickListener(this)
        findViewById<TextView>(R.id.simple_title).text = "专家问诊"
        findViewById<ImageView>(R.id.simple_right_img).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.simple_right_img).setImageResource(R.mipmap.ic_custom_gray)
        findViewById<ImageView>(R.id.simple_right_img).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.doctorLayout).setOnClickListener(this)
        findViewById<ExpandableTextView>(R.id.expendableTextView).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.svipLayout).setOnClickListener(this)
        findViewById<TextView>(R.id.start).setOnClickListener(this)
        initRecyclerView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results from other request codes, or results that are not OK, leave the page open.
        if (resultCode == Activity.RESULT_OK && (requestCode == orderRequestCode || requestCode == videoRequestCode)) {
            finish()
        }
    }

    override fun onClick(v: View?) {
        // ClickFilter.isValid can reject a click, and a rejected click is dropped before any
        // branch runs.
        if (!ClickFilter.isValid(v)) {
            return
        }
        when (v?.id) {
            R.id.simple_left_img -> finish()
            R.id.simple_right_img -> {
                // Opens the helpdesk chat that IntentBuilder builds for the given service number.
                startActivity(IntentBuilder(this).setServiceIMNumber("YOUR_SERVICE_IM_NUMBER").build())
            }
            R.id.expendableTextView -> {
                val params = "userID" to doctorUserId
                startActivity<DoctorDetailActivity>(params)
            }
            R.id.svipLayout -> {
                doctorInfo?.let {
                    val params: MutableList<Pair<String, Any>> = ArrayList()
                    params.add("vipId" to it.vipID.toString())
                    params.add("userID" to it.userID.toString())
                    startActivity<VipBuyActivity>(params)
                }
            }
            R.id.start -> {
                doctorInfo?.let {
                    // The check reads the adapter's own selection, not the selectedPosition field.
                    // With no row tapped it returns -1, so a toast is shown and onClick returns;
                    // the let is inline, so the return leaves onClick itself.
                    if (typeAdapter.getSelectedPosition()==-1) {
                        ToastUtils.showToast(this, "请先选择问诊类型")
                        return
                    }
                    val questionInfo =
                        (typeAdapter.data[typeAdapter.getSelectedPosition()] as MedicalStaffInfoQuestion)
                    // Type 1 is handled as a chat consultation and type 2 as a video consultation;
                    // any other type does nothing.
                    when (questionInfo.questionType) {
                        1 -> {
                            // Order status 1 or 2 goes straight to the chat with the doctor's
                            // huanxinUsername and the order id, and this page closes. Any other
                            // status goes to the order screen instead.
                            if (questionInfo.orderStatus == 1 || questionInfo.orderStatus == 2) {
                                val intent = Intent(this, ChatActivity::class.java)
                                intent.putExtra("userId", doctorInfo!!.huanxinUsername)
                                intent.putExtra("orderId", questionInfo.orderID.toString())
                                startActivity(intent)
                                finish()
                            } else {
                                val params: MutableList<Pair<String, Any>> = ArrayList()
                                params.add("amount" to questionInfo.amount)
                                params.add("group_ID" to it.groupID)
                                params.add("user_ID" to it.userID.toString())
                                params.add("order_ID" to questionInfo.orderID)
                                params.add("order_Status" to questionInfo.orderStatus)
                                params.add("hospital_id" to it.hospitalID.toString())
                                params.add("user_name" to it.huanxinUsername)
                                params.add("questionType" to questionInfo.questionType.toString())
                                startActivityForResult<DoctorInquiryDetailPushActivity>(
                                    orderRequestCode,
                                    params
                                )
                            }
                        }
                        2 -> {
                            // Video consultation stops here when the doctor has no videoTime.
                            if (TextUtils.isEmpty(it.videoTime)) {
                                ToastUtils.showToast(this, "该医生未设置视频接诊时间")
                                return
                            }
                            // A non-zero orderID means an order already exists. Status 0 reopens
                            // it on the order screen, any other status shows the in-progress
                            // toast, and orderID 0 starts a new booking on the video screen.
                            if (questionInfo.orderID != 0) {
                                if (questionInfo.orderStatus == 0) {
                                    val params: MutableList<Pair<String, Any>> = ArrayList()
                                    params.add("amount" to questionInfo.amount)
                                    params.add("group_ID" to it.groupID)
                                    params.add("user_ID" to it.userID.toString())
                                    params.add("order_ID" to questionInfo.orderID)
                                    params.add("order_Status" to questionInfo.orderStatus)
                                    params.add("hospital_id" to it.hospitalID.toString())
                                    params.add("user_name" to it.huanxinUsername)
                                    params.add("questionType" to questionInfo.questionType.toString())
                                    startActivityForResult<DoctorInquiryDetailPushActivity>(
                                        orderRequestCode,
                                        params
                                    )
                                } else {
                                    ToastUtils.showToast(this, "您已经有进行中的订单")
                                }
                            } else {
                                val params: MutableList<Pair<String, Any>> = ArrayList()
                                params.add("amount" to questionInfo.amount)
                                params.add("group_ID" to it.groupID)
                                params.add("user_ID" to it.userID.toString())
                                params.add("order_ID" to questionInfo.orderID)
                                params.add("order_Status" to questionInfo.orderStatus)
                                params.add("hospital_id" to it.hospitalID.toString())
                                params.add("user_name" to it.huanxinUsername)
                                // Only the new-booking path passes video_time, because
                                // VideoConsultationActivity is the only screen here that receives
                                // the doctor's schedule.
                                params.add("video_time" to it.videoTime)
                                params.add("questionType" to questionInfo.questionType.toString())
                                startActivityForResult<VideoConsultationActivity>(
                                    videoRequestCode,
                                    params
                                )
                            }
                        }
                    }
                }
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // A page opened without a doctor id cannot load anything, so it closes at once.
        if (TextUtils.isEmpty(doctorUserId)) {
            finish()
            return
        }
        // Loads again on every resume, so returning from the chat, order or VIP screens refreshes
        // the order states in the type list.
        mPresenter.loadDoctorInfo(doctorUserId)
        ResumeTracker.track()
    }

    override fun showDoctorInfo(info: MedicalStaffInfoBean?) {
        // A null reply changes nothing and leaves the previous doctor shown.
        info?.let {
            doctorInfo = it
            findViewById<TextView>(R.id.name).text = it.name
            // Title and department are joined by a bar; for example, title A and department B show
            // as "A|B".
            findViewById<TextView>(R.id.memberAndDept).text = it.memberTitle + "|" + it.deptName
            findViewById<TextView>(R.id.groupName).text = it.groupName
            Glide.with(this@DoctorInquiryDetailActivity)
                .load("https://images.example/" + it.picUrl)
                .apply(ImageLoadOptions.defaultOptions())
                .into(findViewById<ImageView>(R.id.doctorImg))
            // Once the line count is known, text over three lines is replaced, a single time, by
            // the bare memberField without the clickable self link.
            findViewById<ExpandableTextView>(R.id.expendableTextView).setOnGetLineCountListener { lineCount, isOverflow ->
                if (lineCount > 3 && !expanded) {
                    expanded = true
                    findViewById<ExpandableTextView>(R.id.expendableTextView).setNeedSelf(false)
                    findViewById<ExpandableTextView>(R.id.expendableTextView).setContent(
                        it.memberField
                    )
                }
            }
            findViewById<ExpandableTextView>(R.id.expendableTextView).setNeedSelf(true)
            findViewById<ExpandableTextView>(R.id.expendableTextView).setSelfTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.blueEnable
                )
            )
            // At first the profile is shown with a trailing "医生详情" link that uses the blueEnable
            // color set above.
            findViewById<ExpandableTextView>(R.id.expendableTextView).setContent(
                it.memberField + "...[医生详情](医生)"
            )
            findViewById<ExpandableTextView>(R.id.expendableTextView).setNeedAlwaysShowRight(true)
            // Replaces the whole type list with the new data, which clears the adapter's
            // highlight; the delayed call below puts it back.
            typeAdapter.setNewData(it.questionList)
            if (selectedPosition!=-1) {
                // Restore the previous selection once the new list is laid out
                Handler(Looper.getMainLooper()).postDelayed({
                    typeAdapter.setSelectedPosition(selectedPosition)
                }, 300)
            }
        }
    }
}

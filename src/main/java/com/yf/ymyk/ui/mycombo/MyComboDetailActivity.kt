/*
 * Shows the detail of a purchased package: initView reads the order's ids, start time, remaining
 * days and title from the launching intent, then asks the presenter to load the detail for the
 * service id. The presenter reports back through the View contract: showLoading and hideLoading
 * toggle a loading dialog, showError shows a toast, and showComboDetail fills the doctor and
 * leader cards and the content list. The bean from showComboDetail is kept in comboDetail, and the
 * two ask buttons read it. The continue button uses only values from the intent.
 */
package com.yf.ymyk.ui.mycombo

import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.hyphenate.helpdesk.easeui.util.IntentBuilder
import com.yf.ymyk.R
import com.yf.ymyk.adapter.MyComboListDetailAdapter
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.MyComboDetailBean
import com.yf.ymyk.ui.doctor.inquirydetail.DoctorInquiryDetailActivity
import com.yf.ymyk.ui.mycombo.presenter.MyComboDetailPresenter
import com.yf.ymyk.ui.shop.detail.tryvip.NewShopDetailActivity

import kotlinx.android.synthetic.main.activity_my_combo_detail.*

import unnamed.DialogUtils
import unnamed.ImageLoader
import unnamed.MyComboDetailContract
import unnamed.ToastUtils
import unnamed.ToolbarUtils

class MyComboDetailActivity : BaseActivity(), MyComboDetailContract.View, View.OnClickListener {
    /**
     * Created on first use in initView and fed from contentList each time a result arrives.
     */
    private val adapter by lazy { MyComboListDetailAdapter() }

    private val presenter by lazy { MyComboDetailPresenter() }
    /**
     * Starts empty and is passed to loadDetail if the intent carries no service id.
     */
    private var serviceId: String = ""
    private var orderTime: String = ""
    /**
     * Bundle.getInt gives 0 for a missing key, so with no extra the remaining-days label still
     * shows 0 days.
     */
    private var residueDay: Int = 0
    private var goodsId: String = ""
    private var title: String = ""
    /**
     * The same list is cleared and refilled for every result, so the adapter always shows only the
     * latest load.
     */
    val contentList: MutableList<String> = mutableListOf()
    /**
     * Stays null until the first non-null result, so the ask buttons do nothing before then.
     */
    var comboDetail: MyComboDetailBean? = null
    override fun showComboDetail(result: MyComboDetailBean?) {
        // A null result is ignored, so the views keep whatever they showed before.
        result?.let {
            comboDetail = it
            val doctor = it.doctor
            val leader = it.leader
            // A doctor counts as present only with a non-empty user id other than "0"; for
            // example, an id of "0" hides the whole doctor card.
            if (!TextUtils.isEmpty(doctor.memberUserid) && "0" != doctor.memberUserid) {
                ll_doctor.setVisibility(View.VISIBLE)
                ImageLoader.with(this).load("https://assets.example/" + doctor.memberPicUrl).into(iv_doctor_image)
                tv_doctor_name.setText(doctor.memberName)
                tv_doctor_duty.setText(doctor.memberTitle)
                tv_doctor_group_name.setText(doctor.groupName)
                tv_doctor_hospital_name.setText(doctor.hospitalName)
            } else {
                ll_doctor.setVisibility(View.GONE)
            }
            // The leader card follows the same rule as the doctor card.
            if (!TextUtils.isEmpty(leader.memberUserid) && "0" != leader.memberUserid) {
                ll_leader.setVisibility(View.VISIBLE)
                ImageLoader.with(this).load("https://assets.example/" + leader.memberPicUrl).into(iv_leader_image)
                tv_expert_name.setText(leader.memberName)
                tv_expert_duty.setText(leader.memberTitle)
                tv_expert_group_name.setText(leader.groupName)
                tv_expert_hospital_name.setText(leader.hospitalName)
            } else {
                ll_leader.setVisibility(View.GONE)
            }
            contentList.clear()
            contentList.addAll(it.relationGoodsContent)
            adapter.setNewData(contentList)
        }
    }

    override fun showError(errorMsg: String) {
        ToastUtils.showToast(this, errorMsg)
    }

    override fun hideLoading() {
        DialogUtils.hideLoading(this)
    }

    override fun showLoading() {
        DialogUtils.showLoading(this, getString(R.string.on_loading), false)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_combo_detail
    }

    override fun initView() {
        // Attach before loadDetail below so the presenter's callbacks reach this view.
        presenter.attachView(this)
        ToolbarUtils.setupToolbar(this, toolbar)
        intent?.run {
            extras?.run {
                // Extras are read before loadDetail because serviceId is its argument.
                serviceId = getString("service_id") ?: ""
                orderTime = getString("order_time") ?: ""
                residueDay = getInt("residue_day")
                // Unlike the other strings, a missing goods id falls back to "0" rather than
                // empty.
                goodsId = getString("goodsId") ?: "0"
                title = getString("title") ?: "详情"
            }
        }

        simple_left_img.visibility = View.VISIBLE
        simple_left_img.setOnClickListener(this)
        simple_title.setText("我的套餐")
        simple_right_img.visibility = View.VISIBLE
        simple_right_img.setImageResource(R.mipmap.ic_custom_gray)
        simple_right_img.setOnClickListener(this)
        tv_ask_doctor.setOnClickListener(this)
        tv_ask_expert.setOnClickListener(this)
        tv_continue.setOnClickListener(this)
        rv_combo_content.layoutManager = LinearLayoutManager(this@MyComboDetailActivity)
        rv_combo_content.adapter = adapter
        adapter.bindToRecyclerView(rv_combo_content)
        adapter.disableLoadMoreIfNotFullPage()
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        presenter.loadDetail(serviceId)
        // Any value of 0 or more shows the label, for example 5 shows 5 days; a negative value
        // leaves the label's visibility unchanged.
        if (residueDay >= 0) {
            tv_type_name.setText("剩余权益" + residueDay + "天")
            tv_type_name.setVisibility(View.VISIBLE)
        }
        // With no order time extra, the text still shows its brackets around an empty time.
        tv_effect_day.setText("(生效时间"+orderTime+")")
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.simple_left_img -> finish()
            R.id.simple_right_img -> {
                // Opens the customer service chat
                startActivity(IntentBuilder(this@MyComboDetailActivity)
                        .setServiceIMNumber("YOUR_SERVICE_IM_NUMBER")
                        .build())
            }
            R.id.tv_ask_doctor -> {
                // Passes the loaded doctor's user id as "userID"; before the detail arrives the
                // tap is ignored.
                comboDetail?.let { redirectTo<DoctorInquiryDetailActivity>("userID" to it.doctor.memberUserid) }
            }
            R.id.tv_ask_expert -> {
                comboDetail?.let { redirectTo<DoctorInquiryDetailActivity>("userID" to it.leader.memberUserid) }
            }
            R.id.tv_continue -> {
                // Works even before the detail loads, since it uses only the goods id and title
                // taken from the intent.
                redirectTo<NewShopDetailActivity>("goodsId" to goodsId,"goodsName" to title)
            }
        }
    }
}

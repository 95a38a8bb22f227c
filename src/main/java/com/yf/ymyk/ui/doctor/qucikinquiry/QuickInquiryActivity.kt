/*
 * Shows a list of quick-consultation options from the presenter, lets the user pick one, and opens
 * the screen that matches it. initView attaches this view to the presenter, sets up the list, then
 * starts loading. The presenter then calls back through showLoading, hideLoading, showData or
 * showError. Tapping an item records the choice and shows it on the start button. Tapping start
 * reads the chosen item's question_type to decide which activity to launch.
 */
package com.yf.ymyk.ui.doctor.qucikinquiry

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.yf.ymyk.R
import com.yf.ymyk.adapter.QuickInquiryAdapter
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.QuickInquiryBean
import com.yf.ymyk.bean.QuickInquiryBean.QuicklyQuestionListBean
import com.yf.ymyk.ui.doctor.push.DoctorInquiryDetailPushActivity
import com.yf.ymyk.ui.video.VideoConsultationActivity
import com.yf.ymyk.widget.SpaceItemDecoration
import kotlinx.android.synthetic.main.activity_quick_inquiry.*
import unnamed.DensityUtils
import unnamed.DialogUtils
import unnamed.QuickInquiryContract
import unnamed.ToastUtils

/**
 * Describe：快速问诊
 */
class QuickInquiryActivity : BaseActivity(), QuickInquiryContract.View, View.OnClickListener {

    private val adapter by lazy {
        QuickInquiryAdapter()
    }

    private val presenter by lazy {
        QuickInquiryPresenter()
    }

    private var quickInquiry: QuickInquiryBean? = null

    /**
     * -1 means nothing is chosen. It is kept apart from the adapter's checkedPosition so that
     * showData can reapply the choice after new data replaces the list.
     */
    private var selectedPosition = -1

    /**
     * These request codes tell the doctor-inquiry launch apart from the video launch when each is
     * started for a result.
     */
    private val doctorRequestCode = 100
    private val videoRequestCode = 101

    private fun setupRecyclerView() {
        recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            isNestedScrollingEnabled = false
            addItemDecoration(SpaceItemDecoration(DensityUtils.dp2px(context, 10f)))
            adapter = this@QuickInquiryActivity.adapter
        }
        adapter.run {
            bindToRecyclerView(this@QuickInquiryActivity.recyclerView)
            disableLoadMoreIfNotFullPage()
            openLoadAnimation(BaseQuickAdapter.ALPHAIN)
            // Each tap replaces the previous choice in both the field and the adapter, so only one
            // item is checked at a time.
            setOnItemClickListener { adapter, view, position ->
                selectedPosition = position
                this@QuickInquiryActivity.adapter.checkedPosition = position
                // The button text is the question name followed by ￥ and the amount. For example,
                // a name "X" with amount 20 shows "X ￥20".
                start.text = "${(this@QuickInquiryActivity.adapter.data[position] as QuicklyQuestionListBean).question_name} ￥${(this@QuickInquiryActivity.adapter.data[position] as QuicklyQuestionListBean).amount}"
            }
        }
    }

    override fun showError(errorMsg: String) {
        ToastUtils.show(this, errorMsg)
    }

    override fun hideLoading() {
        DialogUtils.dismiss(this)
    }

    override fun showLoading() {
        DialogUtils.show(this, getString(R.string.on_loading), false)
    }

    override fun showData(quickInquiry: QuickInquiryBean?) {
        // A null result is ignored, so the old list and quickInquiry stay as they were.
        quickInquiry ?: return
        this.quickInquiry = quickInquiry
        adapter.setNewData(quickInquiry.quicklyQuestionList)
        if (selectedPosition != -1) {
            // The previous choice is reapplied 300 ms later on the main thread, not right after
            // setNewData.
            Handler(Looper.getMainLooper()).postDelayed({
                adapter.checkedPosition = selectedPosition
            }, 300)
        }
    }

    override fun initView() {
        // The view is attached before loadData runs, so the presenter's callbacks have a view to
        // reach.
        presenter.attachView(this)
        simple_left_img.visibility = View.VISIBLE
        simple_title.text = "快速问诊"
        simple_left_img.setOnClickListener(this)
        start.setOnClickListener(this)
        setupRecyclerView()
        presenter.loadData()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_quick_inquiry
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.simple_left_img -> finish()
            // Nothing happens until showData has stored a non-null quickInquiry.
            R.id.start -> quickInquiry?.run {
                // Here return leaves onClick entirely, so no activity is launched without a
                // choice.
                if (adapter.checkedPosition == -1) {
                    ToastUtils.show(this@QuickInquiryActivity, "请先选择问诊类型")
                    return
                }
                // question type 3: doctor inquiry, 4: video consultation
                when ((adapter.data[adapter.checkedPosition] as QuicklyQuestionListBean).question_type) {
                    3 -> Intent(this@QuickInquiryActivity, DoctorInquiryDetailPushActivity::class.java).run {
                        putExtra("amount", (adapter.data[adapter.checkedPosition] as QuicklyQuestionListBean).amount)
                        putExtra("questionType", (adapter.data[adapter.checkedPosition] as QuicklyQuestionListBean).question_type.toString())
                        startActivityForResult(this, doctorRequestCode)
                    }
                    4 -> Intent(this@QuickInquiryActivity, VideoConsultationActivity::class.java).run {
                        putExtra("amount", (adapter.data[adapter.checkedPosition] as QuicklyQuestionListBean).amount)
                        putExtra("questionType", (adapter.data[adapter.checkedPosition] as QuicklyQuestionListBean).question_type.toString())
                        startActivityForResult(this, videoRequestCode)
                    }
                }
            }
        }
    }
}

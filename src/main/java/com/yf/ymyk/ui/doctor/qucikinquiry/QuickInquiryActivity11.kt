/*
 * Loads quick-inquiry questions through QuickInquiryPresenter and shows them in an expandable
 * list. initView attaches the activity as the presenter's view, wires the back and start buttons,
 * then requests data. The presenter drives showLoading, hideLoading, showError and onQuickInquiry.
 * onQuickInquiry keeps the response in mData and builds the adapter with every group expanded. A
 * tap on a group or child puts that group's question name and amount on the start button.
 */
package com.yf.ymyk.ui.doctor.qucikinquiry

import android.view.View

import com.yf.ymyk.R
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.QuickInquiryBean

import kotlinx.android.synthetic.main.activity_quick_inquiry11.*

import unnamed.DialogUtils
import unnamed.QuickInquiryAdapter
import unnamed.QuickInquiryContract
import unnamed.ToastUtils

//快速问诊
class QuickInquiryActivity11 : BaseActivity(), QuickInquiryContract.View, View.OnClickListener {
    private val presenter by lazy { QuickInquiryPresenter() }
    private var adapter: QuickInquiryAdapter? = null
    /**
     * Set by onQuickInquiry and read by both click listeners.
     */
    private var mData: QuickInquiryBean? = null

    override fun showError(errorMsg: String) {
        ToastUtils.show(this, errorMsg)

    }

    override fun hideLoading() {
        DialogUtils.dismiss(this)
    }

    override fun showLoading() {
        DialogUtils.show(this, getString(R.string.on_loading), false)
    }

    override fun onQuickInquiry(data: QuickInquiryBean?) {
        // A null response is ignored, so any earlier list stays shown.
        if (data == null){
            return
        }
        mData = data
        val list =mData!!.quicklyQuestionList
        adapter = QuickInquiryAdapter(this, list)
        expandablelistview.setAdapter(adapter)
        // Expands each group index; for example, three questions expand groups 0, 1 and 2.
        for (i in 0..mData!!.quicklyQuestionList.size-1){
            expandablelistview.expandGroup(i)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_quick_inquiry11
    }

    override fun initView() {
        // This must run before getQuickInquiry so that the presenter's callbacks reach this
        // activity.
        presenter.attachView(this)
        simple_left_img.visibility = View.VISIBLE
        simple_title.text = "快速问诊"
        simple_left_img.setOnClickListener(this)
        start.setOnClickListener(this)

        presenter.getQuickInquiry()
        expandablelistview.setOnGroupClickListener { parent, v, groupPosition, id ->
            start.text=mData!!.quicklyQuestionList[groupPosition].question_name+"￥"+mData!!.quicklyQuestionList[groupPosition].amount
            // Returning true marks the click as handled, so the list skips its default collapse
            // and groups stay open.
            true
        }
        expandablelistview.setOnChildClickListener { parent, v, groupPosition, childPosition, id ->
            start.text=mData!!.quicklyQuestionList[groupPosition].question_name+"￥"+mData!!.quicklyQuestionList[groupPosition].amount
            true
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            //退出
            R.id.simple_left_img -> {
                finish()
            }
        }
    }
}

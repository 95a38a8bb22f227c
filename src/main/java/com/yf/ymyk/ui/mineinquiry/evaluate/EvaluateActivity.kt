/*
 * Runs a rating screen for one order, where the user picks a 1–4 inquiry score and a 1–4 service
 * score, types a remark and submits them through EvaluatePresenter. initView reads the order ID
 * and an appraised flag from the launching extras. When the order is already appraised, it locks
 * the form, hides submit and asks the presenter for the saved rating, which comes back through
 * showEvaluate. The radio group listeners keep the two scores in fields that are read only at
 * submit time. The presenter drives the loading dialog and calls showError or onSubmitSuccess.
 */
package com.yf.ymyk.ui.mineinquiry.evaluate

import android.view.View

import com.hyphenate.helpdesk.easeui.util.IntentBuilder
import com.yf.ymyk.R
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.HaveEvaluateBean
import kotlinx.android.synthetic.main.activity_evaluate.*
import unnamed.DialogUtils
import unnamed.EvaluateContract
import unnamed.ToastUtils
import unnamed.ToolbarUtils

class EvaluateActivity : BaseActivity(), EvaluateContract.View, View.OnClickListener{

    /**
     * Created lazily, so attachView in initView is its first use; it must be attached before
     * loadEvaluate or submitEvaluate so their callbacks reach this activity.
     */
    private val presenter by lazy { EvaluatePresenter() }
    /**
     * Stays "0" when there are no extras or no "order_ID" string, and is sent to the presenter as
     * it is.
     */
    var orderId = "0"
    /**
     * Only 1 switches the screen to read-only mode; getInt gives 0 when the key is absent.
     */
    var isAppraised = 0

    //问诊评分（1-4分）
    var inquiryScore = 0

    //服务评分（1-4分）
    var serviceScore = 0

    override fun showError(errorMsg: String) {
        ToastUtils.showToast(this, errorMsg)
    }

    /**
     * Shows the server message, then closes the screen, so a successful submit returns to the
     * previous screen.
     */
    override fun onSubmitSuccess(s: String?) {
        ToastUtils.showToast(this, s.toString())
        finish()
    }

    override fun hideLoading() {
        DialogUtils.hideLoading(this)
    }

    override fun showLoading() {
        DialogUtils.showLoading(this, getString(R.string.on_loading), false)
    }


    /**
     * Marks the saved scores only by restyling the matching button with the blue background and
     * white text, without checking it, so the radio listeners do not fire; a score outside 1–4
     * leaves every button in that row unstyled.
     */
    override fun showEvaluate(bean: HaveEvaluateBean?) {
        // A null payload leaves the form blank.
        if (bean == null) return

        when (bean.appraise_question) {
            //问诊评分（1-4分）
            1 -> {
                rb_inquiry_1.setBackgroundResource(R.drawable.bg_blue_login_r23)
                rb_inquiry_1.setTextColor(resources.getColor(R.color.white))
            }
            2 -> {
                rb_inquiry_2.setBackgroundResource(R.drawable.bg_blue_login_r23)
                rb_inquiry_2.setTextColor(resources.getColor(R.color.white))
            }
            3 -> {
                rb_inquiry_3.setBackgroundResource(R.drawable.bg_blue_login_r23)
                rb_inquiry_3.setTextColor(resources.getColor(R.color.white))
            }
            4 -> {
                rb_inquiry_4.setBackgroundResource(R.drawable.bg_blue_login_r23)
                rb_inquiry_4.setTextColor(resources.getColor(R.color.white))
            }
        }

        // Same mapping as above, applied to the service row.
        when (bean.appraise_service) {
            //服务评分（1-4分）
            1 -> {
                rb_service_1.setBackgroundResource(R.drawable.bg_blue_login_r23)
                rb_service_1.setTextColor(resources.getColor(R.color.white))
            }
            2 -> {
                rb_service_2.setBackgroundResource(R.drawable.bg_blue_login_r23)
                rb_service_2.setTextColor(resources.getColor(R.color.white))
            }
            3 -> {
                rb_service_3.setBackgroundResource(R.drawable.bg_blue_login_r23)
                rb_service_3.setTextColor(resources.getColor(R.color.white))
            }
            4 -> {
                rb_service_4.setBackgroundResource(R.drawable.bg_blue_login_r23)
                rb_service_4.setTextColor(resources.getColor(R.color.white))
            }
        }
        // The remark is shown in the field that initView has already disabled.
        et_remark.setText(bean.remark)
    }

    override fun initView() {
        ToolbarUtils.setup(this, toolbar)
        presenter.attachView(this)

        val intent = intent

        if (intent != null) {
            val bundle = intent.extras

            if (bundle != null) {
                // The key is case-sensitive as written; a missing value falls back to "0".
                orderId = bundle.getString("order_ID") ?: "0"
                isAppraised = bundle.getInt("is_appraise")
            }
        }

        simple_title.text = "评价"
        simple_left_img.visibility = View.VISIBLE
        simple_right_img.visibility = View.VISIBLE
        simple_right_img.setImageResource(R.mipmap.ic_custom_gray)

        simple_left_img.setOnClickListener(this)
        simple_right_img.setOnClickListener(this)

        tv_submit.setOnClickListener(this)

        // The inputs are disabled before the load starts, so nothing can be edited while the saved
        // rating is fetched.
        if (isAppraised == 1) {
            tv_submit.visibility = View.GONE

            rb_inquiry_1.isEnabled = false
            rb_inquiry_2.isEnabled = false
            rb_inquiry_3.isEnabled = false
            rb_inquiry_4.isEnabled = false

            rb_service_1.isEnabled = false
            rb_service_2.isEnabled = false
            rb_service_3.isEnabled = false
            rb_service_4.isEnabled = false

            et_remark.isEnabled = false

            presenter.loadEvaluate(orderId)
        }


        // Maps the checked button's ID to its score; for example, checking rb_inquiry_3 sets
        // inquiryScore to 3, and the last button checked wins.
        radio_group_inquiry.setOnCheckedChangeListener { radioGroup, id ->
            when (id) {
                //问诊评分（1-4分）
                R.id.rb_inquiry_1 -> inquiryScore = 1
                R.id.rb_inquiry_2 -> inquiryScore = 2
                R.id.rb_inquiry_3 -> inquiryScore = 3
                R.id.rb_inquiry_4 -> inquiryScore = 4
            }
        }


        // Service row counterpart: checking rb_service_2 sets serviceScore to 2.
        radio_group_service.setOnCheckedChangeListener { radioGroup, id ->
            when (id) {
                //服务评分（1-4分）
                R.id.rb_service_1 -> serviceScore = 1
                R.id.rb_service_2 -> serviceScore = 2
                R.id.rb_service_3 -> serviceScore = 3
                R.id.rb_service_4 -> serviceScore = 4
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.simple_left_img -> finish()

            // The right toolbar icon opens a chat screen built by IntentBuilder for the fixed
            // service account string.
            R.id.simple_right_img -> startActivity(IntentBuilder(this@EvaluateActivity).setServiceIMNumber("kefu123456").build())

            R.id.tv_submit -> {
                // The scores are sent as strings, giving "0" when no button was picked; the remark
                // is trimmed of surrounding whitespace.
                val remark = et_remark.text.toString()
                presenter.submitEvaluate(orderId, inquiryScore.toString(), serviceScore.toString(), remark.trim())
            }

            else -> {
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_evaluate
    }

}

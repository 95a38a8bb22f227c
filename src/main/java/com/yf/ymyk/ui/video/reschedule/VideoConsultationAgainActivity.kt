/*
 * Hosts the video-consultation reschedule screen: it reads the order id and current video time
 * from the launching extras, sets up the title bar, and adds the time-picking fragment into the
 * container. That fragment reads `orderId` and `videoTime` straight from this activity, so these
 * fields are the only channel between the two.
 */
package com.yf.ymyk.ui.video.reschedule

import android.view.View
import com.yf.ymyk.R
import com.yf.ymyk.base.BaseActivity
import kotlinx.android.synthetic.main.activity_video_consiltation_again.*
import unnamed.ClickFilter

class VideoConsultationAgainActivity : BaseActivity(), View.OnClickListener {
    /**
     * Stays 0 when no extras arrive; the fragment sends whatever value is here as the order to
     * reschedule.
     */
    var orderId = 0

    var videoTime: String = ""

    override fun initView() {
        // With no extras both fields keep their defaults, and a missing `video_time` string
        // becomes empty rather than null.
        intent?.extras?.let {
            orderId = it.getInt("order_ID")
            videoTime = it.getString("video_time") ?: ""
        }
        simple_left_img.visibility = View.VISIBLE
        simple_left_img.setOnClickListener(this)
        simple_title.text = "视频问诊"
        simple_right_img.visibility = View.VISIBLE
        simple_right_img.setImageResource(R.mipmap.ic_custom_gray)
        simple_right_img.setOnClickListener(this)

        // The check avoids stacking a second fragment when the activity is recreated and the
        // fragment manager has already restored the old one.
        if (supportFragmentManager.findFragmentById(com.yf.yyb.R.id.container) == null) {
            supportFragmentManager.beginTransaction()
                    .add(com.yf.yyb.R.id.container, VideoConsultationTimeFragment.newInstance(0))
                    .commit()
        }
    }

    override fun onClick(v: View?) {
        // Rejected clicks return before any dispatch, so the back arrow is ignored too.
        if (!ClickFilter.isAllowed(v)) {
            return
        }
        when (v?.id) {
            com.yf.yyb.R.id.simple_left_img -> {
                finish()
            }

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_video_consiltation_again
    }


}

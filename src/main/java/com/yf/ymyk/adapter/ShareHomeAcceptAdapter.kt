/*
 * Binds shares received from other users into swipeable rows, deriving the status label, its
 * colors and the swipe action text from the numeric status. Cancelled shares cannot be swiped,
 * pending ones offer reject and accept, and the rest offer delete. Taps on leftTxt and status are
 * reported through the base adapter's child-click callback, and every swipe state change hands the
 * row's SwipeMenuLayout to onSwipeListener.
 */
package com.yf.ymyk.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cynovex.basemvp.widget.swipmenu.SwipeMenuLayout
import com.yf.ymyk.R
import com.yf.ymyk.bean.AcceptListData
import unnamed.OnSwipeMenuListener

/**
 *  desc   :用户首页共享接受的列表
 */
class ShareHomeAcceptAdapter : BaseQuickAdapter<AcceptListData, BaseViewHolder>(R.layout.item_adapter_share_home, null) {

    /**
     * Assigned directly by the owner, as no setter exists here; until then swipe changes are
     * ignored by the isInitialized check below.
     */
    lateinit var onSwipeListener : (SwipeMenuLayout) -> Unit

    override fun convert(helper: BaseViewHolder, data: AcceptListData?) {
        data?.also {
            val arrow = helper.getView<ImageView>(R.id.arrow)
            // The layout is shared with ShareHomeRelationAdapter, which shows the arrow and hides
            // status, so both are set on every bind.
            arrow.visibility = View.GONE
            val status = helper.getView<TextView>(R.id.status)
            status.visibility = View.VISIBLE
            val swipeMenu = helper.getView<SwipeMenuLayout>(R.id.swipeMenuLayout)
            val leftTxt = helper.getView<TextView>(R.id.leftTxt)
            //status    共享状态 1-已关联 2-待接受 3-已取消
            if (it.status==3){
                swipeMenu.setSwipeEnable(false)
                status.text = "已取消"
                status.setTextColor(ContextCompat.getColor(mContext,R.color.color_888))
                // Resource 0 clears the blue background that a recycled pending row may have left.
                status.setBackgroundResource(0)
            }else{
                swipeMenu.setSwipeEnable(true)
                swipeMenu.setLeftSwipe(true)
                swipeMenu.setIos(true)
                if (it.status==2){
                    leftTxt.text = "拒绝"
                    status.text = "同意"
                    status.setTextColor(ContextCompat.getColor(mContext,R.color.white))
                    status.setBackgroundResource(R.drawable.bg_blue_r3)
                }else{
                    leftTxt.text = "删除"
                    status.text = "已同意"
                    status.setTextColor(ContextCompat.getColor(mContext,R.color.color_888))
                    status.setBackgroundResource(0)
                }
            }
            helper.setText(R.id.deviceName,"来自:${it.shareName}")
                .setText(R.id.deviceHint, it.relationTime)
            Glide.with(mContext).load("https://images.example/" + it.picUrl).into(helper.getView<ImageView>(R.id.deviceImg))
            helper.addOnClickListener(R.id.leftTxt)
            helper.addOnClickListener(R.id.status)
            // A new listener is attached on each bind so that it captures this row's swipeMenu.
            swipeMenu.setOnSwipeMenuListener(object : OnSwipeMenuListener {
                override fun onSwipeStateChanged(isAbsoluteVisible: Boolean) {
                    if (::onSwipeListener.isInitialized) {
                        onSwipeListener.invoke(swipeMenu)
                    }
                }
            })
        }
    }
}

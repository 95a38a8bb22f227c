/*
 * Binds the user's own shares into swipeable rows whose left action cancels the share, with the
 * share time and a status label in the hint line. Tapping the row body toggles its swipe menu,
 * tapping leftTxt goes to the base adapter's child-click callback, and swipe state changes pass
 * the row's SwipeMenuLayout to the listener set through setOnSwipeStateListener.
 */
package com.yf.ymyk.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cynovex.basemvp.widget.swipmenu.SwipeMenuLayout
import com.yf.ymyk.R
import com.yf.ymyk.bean.RelationListData
import unnamed.OnSwipeMenuListener

/**
 *  desc   :用户首页共享的列表
 */
class ShareHomeRelationAdapter:
    BaseQuickAdapter<RelationListData, BaseViewHolder>(R.layout.item_adapter_share_home,null) {

    /**
     * Stays unset until setOnSwipeStateListener is called; the callback below checks
     * isInitialized, so earlier swipes do nothing.
     */
    lateinit var onSwipeListener : (SwipeMenuLayout) -> Unit

    fun setOnSwipeStateListener(listener: (SwipeMenuLayout) -> Unit) {
        onSwipeListener = listener
    }

    override fun convert(helper: BaseViewHolder, data: RelationListData?) {
        data?.also {
            val arrow = helper.getView<ImageView>(R.id.arrow)
            // Visibilities are the inverse of ShareHomeAcceptAdapter on the same layout and are
            // set on each bind because rows are recycled.
            arrow.visibility = View.VISIBLE
            val status = helper.getView<TextView>(R.id.status)
            status.visibility = View.GONE
            val itemLayout = helper.getView<LinearLayout>(R.id.itemLayout)
            val swipeMenu = helper.getView<SwipeMenuLayout>(R.id.swipeMenuLayout)
            val leftTxt = helper.getView<TextView>(R.id.leftTxt)
            swipeMenu.setSwipeEnable(true)
            swipeMenu.setLeftSwipe(true)
            swipeMenu.setIos(true)
            leftTxt.text = "取消共享"

            
            //it.status    共享状态 1-已关联 2-待接受 3-已取消
            val shareStatus : String= 
                when(it.status){
                    1 -> "已关联"
                    2 -> "待接受"
                    else -> "已取消"
                }
            
            helper.setText(R.id.deviceName,it.shareName)
                .setText(R.id.deviceHint,"${it.relationTime} $shareStatus")
            Glide.with(mContext).load("https://images.example/" + it.picUrl).into(helper.getView<ImageView>(R.id.deviceImg))
            helper.addOnClickListener(R.id.leftTxt)
            itemLayout.setOnClickListener(SwipeToggleListener(swipeMenu))
            swipeMenu.setOnSwipeMenuListener(object : OnSwipeMenuListener {
                override fun onSwipeStateChanged(isAbsoluteVisible: Boolean) {
                    if (::onSwipeListener.isInitialized) {
                        onSwipeListener.invoke(swipeMenu)
                    }
                }
            })
        }
    }
    
    /**
     * Nested rather than inner, so it holds only the row's layout; each click opens a closed menu
     * or closes an open one.
     */
    class SwipeToggleListener(private val layout: SwipeMenuLayout): View.OnClickListener{
        override fun onClick(view: View?) {
            if (layout.isMenuOpen()){
                layout.closeMenu()
            }else{
                layout.openMenu()
            }
        }
    }
}

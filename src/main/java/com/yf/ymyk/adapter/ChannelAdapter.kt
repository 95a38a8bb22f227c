/*
 * Lists hospital departments grouped by type. Each outer row shows the group name and hosts an
 * inner, wrapping flexbox list of department names drawn by ItemTextAdapter. A tap on an inner
 * item passes that HospitalDeptInfo to onDeptItemClickListener, and callers must assign it for
 * taps to do anything.
 */
package com.yf.ymyk.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.yf.ymyk.R
import com.yf.ymyk.bean.AppointHospitalDeptList
import com.yf.ymyk.bean.HospitalDeptInfo

/**
 * 科室List适配器
 */
class ChannelAdapter: BaseQuickAdapter<AppointHospitalDeptList, BaseViewHolder>(R.layout.item_adapter_channel, null) {
    /**
     * Leaving this unassigned causes no crash, because the inner click handler checks
     * isInitialized before invoking it.
     */
    lateinit var onDeptItemClickListener: (HospitalDeptInfo) -> Unit

    override fun convert(helper: BaseViewHolder, item: AppointHospitalDeptList?) {
        item?.let {
            var header = helper.getView<TextView>(R.id.headerTxt)
            header.text = item?.deptTypeName

            var recyclerView = helper.getView<RecyclerView>(R.id.channelRecyclerView)
            // 添加自适应换行的布局管理器
            val flexboxLayoutManager = FlexboxLayoutManager(mContext)
            flexboxLayoutManager.flexWrap = FlexWrap.WRAP
            flexboxLayoutManager.flexDirection = FlexDirection.ROW
            flexboxLayoutManager.alignItems = AlignItems.FLEX_START
            flexboxLayoutManager.justifyContent = JustifyContent.FLEX_START

            // Every bind creates a new layout manager and inner adapter, so a recycled row never
            // keeps the previous group's adapter or listener.
            recyclerView.layoutManager = flexboxLayoutManager
            var mAdapter = ItemTextAdapter()
            recyclerView.adapter = mAdapter
            mAdapter.bindToRecyclerView(recyclerView)
            mAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener{
                override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                    if(this@ChannelAdapter::onDeptItemClickListener.isInitialized){
                        // position indexes the inner adapter's own data, which is the group list
                        // set below.
                        onDeptItemClickListener.invoke(mAdapter.data[position])
                    }
                }
            }
            // Set after the listener is attached; BaseQuickAdapter treats a null list as empty.
            mAdapter.setNewData(item?.hospitalDeptInfoList)
        }
    }

    /**
     * Puts only deptName into each chip and skips null items.
     */
    class ItemTextAdapter: BaseQuickAdapter<HospitalDeptInfo, BaseViewHolder>(R.layout.item_adapter_channel_text, null){
        override fun convert(helper: BaseViewHolder, item: HospitalDeptInfo?) {
            if(item != null) {
                helper.setText(R.id.name, item.deptName)
            }
        }
    }
}

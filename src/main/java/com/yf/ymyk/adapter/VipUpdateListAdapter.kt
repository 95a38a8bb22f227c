/*
 * Binds each UpgradeContent to a card whose nested vertical list shows vipContentList through
 * MealItemAdapter, and forwards taps on update to the caller's child-click listener.
 */
package com.yf.ymyk.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.UpgradeContent

class VipUpdateListAdapter : BaseQuickAdapter<UpgradeContent,BaseViewHolder>(R.layout.item_adapter_vip_update,null) {

    override fun convert(helper: BaseViewHolder, content: UpgradeContent?) {
       content?.let {
           // Layout manager and adapter are rebuilt on each bind, so a recycled card never keeps
           // the previous item's list.
           val itemRecyclerView = helper.getView<RecyclerView>(R.id.itemRecyclerView)
           val layoutManager = LinearLayoutManager(mContext)
           itemRecyclerView.layoutManager = layoutManager
           val adapter = MealItemAdapter()
           adapter.setNewData(content.vipContentList)
           itemRecyclerView.adapter = adapter
           helper.addOnClickListener(R.id.update)
       }

    }
}

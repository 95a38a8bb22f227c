/*
 * Binds each VipInfo to a purchase card whose title, button label and visibility of ll_layout
 * versus logoImg depend on vipType 1, 2 or 3. Only type 2 loads bannerUrl into the logo through
 * Glide. Every row then gets its own vertical MealItemAdapter filled from vipContentList. Taps on
 * buy reach the caller's child-click listener. Any other vipType leaves those views as a recycled
 * row had them.
 */
package com.yf.ymyk.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.VipInfo

class VipNoListAdapter : BaseQuickAdapter<VipInfo, BaseViewHolder>(R.layout.item_adapter_meal_buy, null) {


    override fun convert(helper: BaseViewHolder, info: VipInfo?) {
        info?.let {
            val words = helper.getView<TextView>(R.id.topHintText)
            val buyText = helper.getView<TextView>(R.id.buy)
            val logoImg = helper.getView<ImageView>(R.id.logoImg)
            val ll = helper.getView<LinearLayout>(R.id.ll_layout)
            // Types 1 and 3 differ only in the button label; type 2 hides ll_layout and shows the
            // banner instead.
            when(info.vipType){
                1->{
                    words.text=info.vipName
                    ll.visibility=View.VISIBLE
                    buyText.text="购买试用服务"
                    logoImg.visibility=View.GONE
                }
                2->{
                    words.text=info.vipName
                    ll.visibility=View.GONE
                    buyText.text="立刻购买"
                    logoImg.visibility=View.VISIBLE
                    // The banner path is joined to a fixed base address before loading into
                    // logoImg.
                    Glide.with(mContext).load("https://images.example/"+(info.bannerUrl)).into(logoImg)
                }
                3->{
                    words.text=info.vipName
                    ll.visibility=View.VISIBLE
                    buyText.text="立刻开通SVIP"
                    logoImg.visibility=View.GONE
                }
            }

            // A fresh layout manager and MealItemAdapter are made on every bind, so the nested
            // list shows only this item's vipContentList, never a recycled row's.
            val recy = helper.getView<RecyclerView>(R.id.itemRecyclerView)
            val layoutManager = LinearLayoutManager(mContext)
            recy.layoutManager = layoutManager
            val adapter = MealItemAdapter()
            adapter.setNewData(info.vipContentList)
            recy.adapter = adapter
            // Marks buy as a child view so its taps go to the listener set with
            // setOnItemChildClickListener, along with the row position.
            helper.addOnClickListener(R.id.buy)
        }

    }


}

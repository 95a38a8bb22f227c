package com.yf.ymyk.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.MyComboListBean
import unnamed.ImageLoader

/**
 * My service packages. type 1 lists current packages (days left shown), type 2 the history
 * (a "buy again" button, the item's child click).
 */
class MineComboListAdapter(private val type: Int) :
    BaseQuickAdapter<MyComboListBean.ListBean, BaseViewHolder>(R.layout.item_mine_combo_list, null) {

    override fun convert(helper: BaseViewHolder, item: MyComboListBean.ListBean?) {
        if (item == null) return
        helper.setText(R.id.tv_goods_name, item.goodsName)
            .setText(R.id.tv_group_name, listOfNotNull(item.hospitalName, item.groupName).joinToString(" "))
            .setText(R.id.tv_member_name, listOfNotNull(item.memberName, item.memberTitle).joinToString(" "))
            .setText(R.id.tv_order_time, "购买时间：${item.orderTime ?: ""}")
            .setText(R.id.tv_remain, "剩余${item.remain}天")
            .setGone(R.id.tv_remain, type == 1)
            .setGone(R.id.tv_buy_again, type == 2)
            .addOnClickListener(R.id.tv_buy_again)
        ImageLoader.with(mContext).load("https://images.example/" + item.memberPicUrl)
            .into(helper.getView<ImageView>(R.id.iv_avatar))
    }
}

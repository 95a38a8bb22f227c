/*
 * Shows hot goods from the shop home page, each with name, discount amount and a picture loaded
 * from a fixed image host prefix plus the item's path.
 */
package com.yf.ymyk.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.NewShopHomePageBean

/**
 *  desc   :商城页热门展示列表
 */
class ShopHotListAdapter:
    BaseQuickAdapter<NewShopHomePageBean.HotGoodsBean, BaseViewHolder>(R.layout.item_new_shop_hot_list) {

    override fun convert(helper: BaseViewHolder, bean: NewShopHomePageBean.HotGoodsBean?) {
        // A null item throws here rather than being skipped.
        bean!!.run {
            helper.setText(R.id.tv_name, goods_name)
                .setText(R.id.tv_money, discount_amount)
            Glide.with(mContext).load("https://images.example/" + goods_picUrl).into(helper.getView<ImageView>(R.id.iv_image))

        }
    }

    /**
     * Reports at most three rows, never more than the data list holds.
     */
    override fun getItemCount(): Int = minOf(3, mData.size)
}

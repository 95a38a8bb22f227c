/*
 * Binds each hospital into a shop list row with name, information text and two images, a logo and
 * a picture, each loaded from a fixed image host prefix plus the item's path; a null item is
 * skipped and the recycled row keeps its previous content.
 */
package com.yf.ymyk.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.HospitalList

/**
 *  desc   :商城列表样式adapter
 */
class ShopListAdapter : BaseQuickAdapter<HospitalList, BaseViewHolder>(R.layout.item_adapter_shop, null) {

    override fun convert(helper: BaseViewHolder, list: HospitalList?) {
        list?.apply {
            helper.setText(R.id.hospitalName, hospitalName)
                .setText(R.id.hospitalHint, hospitalInformation)
            Glide.with(mContext).load("https://images.example/" + hospitalLogourl).into(helper.getView<ImageView>(R.id.logoImg))
            Glide.with(mContext).load("https://images.example/" + hospitalPicurl).into(helper.getView<ImageView>(R.id.hospitalImg))
        }
    }

}

/*
 * Binds a trial-device row with picture, name, model and price. The circle view's enabled state
 * follows the bean's isType flag.
 */
package com.yf.ymyk.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.TryVipDeviceBean
import com.bumptech.glide.Glide

class ChooseTryDeviceAdapter : BaseQuickAdapter<TryVipDeviceBean.ListBean, BaseViewHolder>(R.layout.item_choose_try_device) {

    override fun convert(helper: BaseViewHolder, bean: TryVipDeviceBean.ListBean?) {
        // A null bean leaves the recycled row as it was.
        bean?.run {
            Glide.with(mContext).load("https://images.example/" + try_goods_picUrl)
                    .into(helper.getView<ImageView>(R.id.iv_image))
            helper.setEnabled(R.id.tv_circle, isType)
                    .setText(R.id.tv_name, try_goods_name)
                    .setText(R.id.tv_model_type, try_goods_model)
                    .setText(R.id.tv_money, "¥ $try_goods_amount")
        }
    }
}

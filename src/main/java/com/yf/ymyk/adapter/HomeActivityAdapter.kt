/*
 * Lays out activity banners as tiles, each half the screen width less a margin. The item at layout
 * position 1 is twice as tall as the others. Sizes are set on the root and image params for every
 * bind, so recycled views never keep a height meant for another position.
 */
package com.yf.ymyk.adapter

import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.ActivityBanner
import unnamed.ImageLoader
import unnamed.DensityUtils

class HomeActivityAdapter : BaseQuickAdapter<ActivityBanner, BaseViewHolder>(R.layout.item_adapter_activity, null) {
    override fun convert(helper: BaseViewHolder, content: ActivityBanner?) {
        content?.let {
            val root = helper.getView<LinearLayout>(R.id.item_root)
            val img = helper.getView<ImageView>(R.id.img)
            val rootParam = root.layoutParams as ViewGroup.LayoutParams
            // The row at layout position 1 gets 82dp times two for both root and image. Every
            // other row uses an 82dp root and a 78dp image.
            if (helper.layoutPosition == 1) {
                rootParam.height = DensityUtils.dp2px(mContext, 82f) * 2
                img.layoutParams.height = rootParam.height
            } else {
                rootParam.height = DensityUtils.dp2px(mContext, 82f)
                img.layoutParams.height = DensityUtils.dp2px(mContext, 78f)
            }
            // For example, if the screen is 1080px and 40dp converts to 120px, the width is (1080
            // - 120) / 2 = 480px. The root and the image both get this width.
            rootParam.width =
                (DensityUtils.screenWidth(mContext) - DensityUtils.dp2px(mContext, 40f)) / 2
            img.layoutParams.width = rootParam.width
            // The modified params object is assigned back, so the root takes the new size.
            root.layoutParams = rootParam
            root.gravity = Gravity.CENTER

            ImageLoader.with(mContext).load("https://images.example/" + it.bannerUrl).into(img)
        }
    }

}

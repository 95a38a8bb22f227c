/*
 * Binds patient user entries to rows that show only an avatar, which Glide loads from the entry's
 * picUrl using the user image options.
 */
package com.yf.ymyk.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.PatientUserListData

import unnamed.ImageLoadOptions
import com.bumptech.glide.Glide

class MonitorHomeUserInfoAdapter :
    BaseQuickAdapter<PatientUserListData, BaseViewHolder>(R.layout.item_home_user_info, null) {
    /**
     * Null entries are skipped, so the recycled row keeps its previous image.
     */
    override fun convert(helper: BaseViewHolder, data: PatientUserListData?) {
        data?.run {
            Glide.with(mContext).load("https://media.example/${ data.picUrl }").apply(ImageLoadOptions.userImageOptions())
                .into(helper.getView<ImageView>(com.yf.yyb.R.id.img))
        }
    }
}

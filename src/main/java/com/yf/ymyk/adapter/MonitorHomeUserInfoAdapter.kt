package com.yf.ymyk.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.PatientUserListData

import unnamed.ImageLoadOptions
import unnamed.g00

class MonitorHomeUserInfoAdapter :
    BaseQuickAdapter<PatientUserListData, BaseViewHolder>(R.layout.item_home_user_info, null) {
    /**
     * A null item binds nothing. picUrl is appended to the media base path, and a null value
     * becomes the text "null".
     */
    override fun convert(helper: BaseViewHolder, data: PatientUserListData?) {
        data?.run {
            g00.d(mContext).load("https://media.example/${ data.picUrl }").vva(ImageLoadOptions.userImageOptions())
                .I0(helper.getView<ImageView>(com.yf.yyb.R.id.img))
        }
    }
}

/*
 * Binds team health-article rows with the title, the content text and a cover image built from a
 * fixed host prefix plus the item's logo path. Rows with a null item are left untouched.
 */
package com.yf.ymyk.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.TeamDetailInfoBean
import com.bumptech.glide.Glide

class TeamDetailNewsAdapter :
    BaseQuickAdapter<TeamDetailInfoBean.HealthContentBean, BaseViewHolder>(R.layout.item_adapter_popular_science, null) {
    override fun convert(helper: BaseViewHolder, item: TeamDetailInfoBean.HealthContentBean?) {
        if (item != null) {
            helper.setText(com.yf.yyb.R.id.titleTxt, item.title)
                .setText(com.yf.yyb.R.id.hintTxt, item.content)
            Glide.with(mContext)
                .load("https://images.example/" + item.logourl)
                .into(helper.getView<ImageView>(com.yf.yyb.R.id.img))
        }
    }
}

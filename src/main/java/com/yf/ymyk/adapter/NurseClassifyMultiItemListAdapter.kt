/*
 * A two-cell grid where each item's fieldType serves as its view type. onCreateDefViewHolder turns
 * that type into the large or the small layout, and convert fills the same name and picture views
 * in both.
 */
package com.yf.ymyk.adapter

import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.NurseHomeDataBean
import com.bumptech.glide.Glide

/**
 * The service grid of the nurse home screen. Items of fieldType high (the first, "all classes")
 * take the large cell, items of fieldType low the small one; both show the name over the
 * background picture.
 */
class NurseClassifyMultiItemListAdapter(data: MutableList<NurseHomeDataBean.NursingListBean>?) :
    BaseQuickAdapter<NurseHomeDataBean.NursingListBean, BaseViewHolder>(data) {

    override fun getDefItemViewType(position: Int): Int = mData[position].fieldType

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Every view type other than high, low included, gets the small cell.
        val layout = if (viewType == NurseHomeDataBean.NursingListBean.high) {
            R.layout.item_nurse_classify_high
        } else {
            R.layout.item_nurse_classify_low
        }
        // The view is inflated without attaching, because the RecyclerView adds it itself.
        return createBaseViewHolder(mLayoutInflater.inflate(layout, parent, false))
    }

    override fun convert(helper: BaseViewHolder, item: NurseHomeDataBean.NursingListBean?) {
        item ?: return
        helper.setText(R.id.tv_name, item.nursingName)
        // A blank path starts no load. Otherwise the path is appended to a fixed base address and
        // loaded by Glide.
        if (!item.backgroundUrl.isNullOrEmpty()) {
            Glide.with(mContext).load("https://media.example/" + item.backgroundUrl)
                .into(helper.getView<ImageView>(R.id.img))
        }
    }
}

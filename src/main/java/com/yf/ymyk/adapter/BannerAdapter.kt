/*
 * Supplies pages to the banner carousel. Each page is a full-size ImageView stretched with FIT_XY,
 * and each bind loads the host-prefixed path into it with Glide.
 */
package com.yf.ymyk.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

class BannerAdapter(mData: MutableList<String>): com.youth.banner.adapter.BannerAdapter<String, BannerAdapter.BannerHolder>(mData) {

    /**
     * Captured from the parent in onCreateHolder, so onBindView works only after at least one
     * holder has been created.
     */
    lateinit var mContext: Context

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerHolder {
        mContext = (parent.context)
        val imageView = ImageView(mContext)
        imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        return BannerHolder(imageView)
    }

    override fun onBindView(holder: BannerHolder, data: String, position: Int, size: Int) {
        Glide.with(mContext).load("https://images.example/" + data).into(holder.imageView)
    }

    /**
     * Replaces the backing list in place and redraws. A null list throws at the !! after the old
     * items have already been cleared.
     */
    fun replaceData(list: MutableList<String>?){
        this.mDatas.clear()
        this.mDatas.addAll(list!!)
        this.notifyDataSetChanged()
    }
    class BannerHolder(view: View) : RecyclerView.ViewHolder(view){
        var imageView: ImageView = (view as ImageView)
    }
}

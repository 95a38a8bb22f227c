/*
 * Feeds a banner with images given as Int values, building each page as a full-size ImageView in
 * code rather than from a layout.
 */
package com.yf.ymyk.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.youth.banner.adapter.BannerAdapter

class DoctorBannerAdapter(mDatas: List<Int>) : BannerAdapter<Int, DoctorBannerAdapter.BannerHolder>(mDatas) {

    /**
     * Set in onCreateHolder, so onBindView works only after at least one holder has been created,
     * which the create-then-bind order of RecyclerView ensures.
     */
    lateinit var mContext: Context

    override fun onCreateHolder(
        parent: ViewGroup,
        viewType: Int
    ): BannerHolder {
        mContext = parent.context
        val imageView = ImageView(mContext)
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        return BannerHolder(imageView)
    }

    override fun onBindView(holder: BannerHolder?, data: Int?, position: Int, size: Int) {
        // Glide's load(Int) treats the value as a drawable resource id; the holder must be
        // non-null.
        Glide.with(mContext).load(data).into(holder!!.imageView)
    }

    class BannerHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The cast holds because onCreateHolder always passes a plain ImageView.
         */
        var imageView: ImageView = view as ImageView
    }

}

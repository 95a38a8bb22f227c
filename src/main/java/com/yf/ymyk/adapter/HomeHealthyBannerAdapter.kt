/*
 * Supplies banner pages of healthy-content images. onCreateHolder makes each page a plain
 * ImageView and captures the Context. onBindView then loads each image with that Context and wires
 * the click callback. replaceDatas swaps the whole data set.
 */
package com.yf.ymyk.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.youth.banner.adapter.BannerAdapter
import com.yf.ymyk.bean.HealthBanner
import unnamed.ImageLoader

class HomeHealthyBannerAdapter(mDatas: List<HealthBanner>) :
    BannerAdapter<HealthBanner, HomeHealthyBannerAdapter.BannerHolder>(mDatas) {
    /**
     * Assigned in onCreateHolder from the parent, so onBindView depends on a holder having been
     * created first.
     */
    private lateinit var mContext: Context

    /**
     * Receives the bound position on each click. It may stay unassigned; the isInitialized check
     * then makes clicks do nothing.
     */
    lateinit var onClickListener: ((Int) -> Unit)


    class BannerHolder(view: View) : RecyclerView.ViewHolder(view) {
        var imageView: ImageView = view as ImageView
    }


    override fun onBindView(holder: BannerHolder, data: HealthBanner, position: Int, size: Int) {
        ImageLoader.with(mContext).load("https://images.example/" + data.bannerUrl).into(holder.imageView)
        holder.imageView.setOnClickListener {
            if (this::onClickListener.isInitialized)
                onClickListener.invoke(position)
        }
    }

    /**
     * Each page is a bare ImageView that fills its parent and is center-cropped. BannerHolder
     * casts the view back to ImageView.
     */
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerHolder {
        mContext = parent.context
        val imageView = ImageView(mContext)
        imageView.layoutParams =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return BannerHolder(imageView)
    }


    /**
     * The list must not be null, since it is asserted with !!. Its items replace the current ones,
     * and all pages are redrawn.
     */
    fun replaceDatas(list: List<HealthBanner>?) {
        mDatas.clear()
        mDatas.addAll(list!!)
        notifyDataSetChanged()
    }
}

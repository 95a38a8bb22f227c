/*
 * A grid of chosen pictures followed by an add cell. getItemCount adds one cell while fewer than
 * maxCount pictures are held, and getItemViewType marks the cell at index data.size as the add
 * cell. Binding wires only that cell to OnAddClickListener. New pictures arrive through addMedia,
 * which stops at maxCount.
 */
package com.yf.ymyk.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.entity.LocalMedia
import com.yf.ymyk.R

/**
 * 病情照片：已选的照片各占一格，未满 maxCount 张时最后一格是"添加"，点它交给 OnAddClickListener
 * 去相册选图。
 */
class VideoConsultationSecondAdapter(context: Context?) : RecyclerView.Adapter<VideoConsultationSecondAdapter.ViewHolder>() {

    interface OnAddClickListener {
        fun onAddClick()
    }

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * The limit defaults to nine. Lowering it later removes none of the pictures already held.
     */
    private var maxCount = 9
    private var onAddClickListener: OnAddClickListener? = null

    /** 已选的照片。 */
    val data: MutableList<LocalMedia> = mutableListOf()

    fun setMaxCount(maxCount: Int) {
        this.maxCount = maxCount
    }

    fun setOnAddClickListener(listener: OnAddClickListener) {
        onAddClickListener = listener
    }

    /** 加上新选的照片，超过 maxCount 的不要。 */
    fun addMedia(list: List<LocalMedia>?) {
        // This method does not notify the adapter, so the caller must refresh it. With maxCount 9,
        // seven pictures held and four new ones, only the first two new ones are added.
        list ?: return
        for (media in list) {
            if (data.size >= maxCount) {
                break
            }
            data.add(media)
        }
    }

    private fun isAddItem(position: Int): Boolean = position == data.size

    /**
     * With maxCount 9, three pictures give four cells with the add cell at index 3. Nine pictures
     * give nine cells and no add cell.
     */
    override fun getItemCount(): Int = if (data.size < maxCount) data.size + 1 else data.size

    override fun getItemViewType(position: Int): Int = if (isAddItem(position)) TYPE_ADD else TYPE_PICTURE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.item_video_consultation_picture, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (getItemViewType(position) == TYPE_ADD) {
            // If no listener has been set, a tap on the add cell does nothing.
            holder.itemView.setOnClickListener { onAddClickListener?.onAddClick() }
        } else {
            holder.itemView.setOnClickListener(null)
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val picture: ImageView = view.findViewById(R.id.picture)
    }

    companion object {
        private const val TYPE_ADD = 1
        private const val TYPE_PICTURE = 2
    }
}

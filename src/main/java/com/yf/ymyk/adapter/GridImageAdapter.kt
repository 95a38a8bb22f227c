package com.yf.ymyk.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.entity.LocalMedia
import com.yf.ymyk.R
import unnamed.ImageLoader

/**
 * The photo grid of a form: one cell per picked photo (tap the cross to drop it) and, while fewer
 * than selectMax are picked, a last "add" cell that calls the OnAddPicClickListener.
 */
class GridImageAdapter(context: Context) : RecyclerView.Adapter<GridImageAdapter.ViewHolder>() {

    fun interface OnAddPicClickListener {
        fun onAddPicClick()
    }

    private val inflater = LayoutInflater.from(context)
    private var list: MutableList<LocalMedia> = mutableListOf()
    private var selectMax = 9
    private var onAddPicClickListener: OnAddPicClickListener? = null

    /** The photos picked so far. */
    val data: List<LocalMedia>
        get() = list

    fun setSelectMax(selectMax: Int) {
        this.selectMax = selectMax
    }

    fun setList(list: List<LocalMedia>?) {
        this.list = list?.toMutableList() ?: mutableListOf()
    }

    fun setOnAddPicClickListener(listener: OnAddPicClickListener?) {
        onAddPicClickListener = listener
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.iv_grid_image)
        val delete: ImageView = view.findViewById(R.id.iv_grid_delete)
    }

    private fun isAddCell(position: Int) = position == list.size

    override fun getItemCount(): Int = if (list.size < selectMax) list.size + 1 else list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.item_grid_image, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (isAddCell(position)) {
            holder.image.setImageResource(android.R.drawable.ic_menu_add)
            holder.delete.visibility = View.INVISIBLE
            holder.image.setOnClickListener { onAddPicClickListener?.onAddPicClick() }
        } else {
            val media = list[position]
            val path = media.compressPath ?: media.path ?: media.androidQToPath
            ImageLoader.with(holder.itemView.context).load(path).into(holder.image)
            holder.delete.visibility = View.VISIBLE
            holder.image.setOnClickListener(null)
            holder.delete.setOnClickListener {
                val index = holder.adapterPosition
                if (index in list.indices) {
                    list.removeAt(index)
                    notifyItemRemoved(index)
                    notifyItemRangeChanged(index, list.size)
                }
            }
        }
    }
}

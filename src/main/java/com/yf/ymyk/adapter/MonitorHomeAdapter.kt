/*
 * Shows patient readings in a RecyclerView, with a header row at position 0, an image row at the
 * last position and data rows in between. setData (or its alias setListData) replaces the list,
 * records whether the image row is visible and rebinds every row. getItemViewType picks the row
 * kind from the position, and onCreateViewHolder inflates the matching layout and attaches click
 * handlers. onBindViewHolder then fills each holder, reading data at position minus one for data
 * rows. Both click callbacks are optional and run only after their setter has been called.
 */
package com.yf.ymyk.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.yf.ymyk.R
import com.yf.ymyk.bean.PatientListData

import com.bumptech.glide.Glide

/**
 * warning switches the header to a count of abnormal readings and colours every status hint red
 * instead of green.
 */
class MonitorHomeAdapter(
    private val warning: Boolean = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type codes; getItemViewType and onCreateViewHolder only need them to differ from each
     * other.
     */
    private val typeHeader: Int = 100
    private val typeTxt: Int = 200
    private val typeImg: Int = 300
    /**
     * inflater and context are reassigned from the parent on every onCreateViewHolder call, so
     * onBindViewHolder can use context only after a holder has been created.
     */
    private lateinit var inflater: LayoutInflater
    private lateinit var context: Context
    private val data = mutableListOf<PatientListData>()
    /**
     * Declared lateinit with no default, so the click handlers check isInitialized and do nothing
     * while a listener is unset.
     */
    private lateinit var mOnItemClickListener: (Int) -> Unit
    private lateinit var mOnItemImgClickListener: (Int) -> Unit
    /**
     * Set by setData; when false, the image row stays in the count but is bound as GONE.
     */
    private var showImg: Boolean = false

    /**
     * With three data rows itemCount is 5, so position 0 is the header, 4 is the image row and 1
     * to 3 are data rows.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> typeHeader
            itemCount - 1 -> typeImg
            else -> typeTxt
        }
    }

    // A header row and an image row surround the data rows
    override fun getItemCount(): Int {
        // An empty list returns 0 instead of 2, so neither the header nor the image row appears.
        return if (data.size > 0) {
            data.size + 2
        } else {
            data.size
        }
    }

    fun getOnItemClickListener(): (Int) -> Unit {
        return mOnItemClickListener
    }

    fun getOnItemImgClickListener(): (Int) -> Unit {
        return mOnItemImgClickListener
    }

    fun getData(): MutableList<PatientListData> {
        return data
    }

    fun setData(list: List<PatientListData>, img: Boolean) {
        // Clearing before addAll makes this a replacement, not an append.
        if (data.isNotEmpty()) {
            data.clear()
        }
        this.showImg = img
        data.addAll(list)
        // A full rebind is needed because the header text depends on data.size and the image row
        // depends on showImg.
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: (Int) -> Unit) {
        mOnItemClickListener = listener
    }

    fun setOnItemImgClickListener(listener: (Int) -> Unit) {
        mOnItemImgClickListener = listener
    }

    /**
     * Alias of setOnItemClickListener; the listener receives a data index, not an adapter
     * position.
     */
    fun setOnItemClick(listener: (Int) -> Unit) = setOnItemClickListener(listener)

    /** The image row below the list leads to the VIP screen. */
    fun setOnVipClick(listener: (Int) -> Unit) = setOnItemImgClickListener(listener)

    fun setListData(list: List<PatientListData>, img: Boolean) = setData(list, img)

    fun isWarning(): Boolean {
        return warning
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        // The context is captured here for the Glide and colour calls made later in
        // onBindViewHolder.
        context = parent.context
        inflater = LayoutInflater.from(context)
        if (viewType == typeHeader) {
            val itemView = inflater.inflate(R.layout.item_monitor_home_header, parent, false)
            holder = MonitorHomeHeaderViewHolder(itemView)
        } else if (viewType == typeTxt) {
            val itemView = inflater.inflate(R.layout.item_monitor_home_normal, parent, false)
            holder = MonitorHomeTxtViewHolder(itemView)
            (holder).itemRoot.setOnClickListener {
                // Subtracting one skips the header, so the first data row reports 0, which matches
                // its index in getData().
                val position = holder.adapterPosition - 1
                if (::mOnItemClickListener.isInitialized) {
                    getOnItemClickListener().invoke(position)
                }
            }
        } else {
            val itemView = inflater.inflate(R.layout.item_monitor_home_img, parent, false)
            holder = MonitorHomeImgViewHolder(itemView)
            holder.imgRoot.setOnClickListener {
                if (::mOnItemImgClickListener.isInitialized) {
                    // Passes the image row's adapter position, for example 4 when there are three
                    // data rows.
                    getOnItemImgClickListener().invoke(itemCount - 1)
                }
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MonitorHomeHeaderViewHolder) {
            if (warning) {
                holder.headerWarnTxt.visibility = View.VISIBLE
                holder.headerTxt.visibility = View.GONE
                // Shows data.size before the abnormal-indicator label, for example 3 when three
                // readings are listed.
                holder.headerWarnTxt.text = "${data.size}项异常指标"
            } else {
                holder.headerWarnTxt.visibility = View.GONE
                holder.headerTxt.visibility = View.VISIBLE
            }
        } else if (holder is MonitorHomeTxtViewHolder) {
            // Position 1 maps to data[0] because the header takes position 0.
            val patientListData = data[position - 1]
            Glide.with(context)
                .load("https://media.example/${patientListData.picUrl}")
                .into(holder.itemImg)
            // A recordData of "0" or "0/0" counts as not measured: the hint is hidden, the unit is
            // cleared and the title shows the not-measured label.
            if (patientListData.recordData == "0" || patientListData.recordData == "0/0") {
                holder.hint.visibility = View.GONE
                holder.titleUnit.text = ""
                holder.title.text = "未测量"
            } else {
                holder.hint.visibility = View.VISIBLE
                holder.title.text = patientListData.recordData.toString()
                // Unit by recordType: 1 is per minute, 2 is percent, 3 is mmHg and 4 is steps; any
                // other value leaves the unit text unchanged.
                if (patientListData.recordType == 1) {
                    holder.titleUnit.text = "/分钟"
                } else if (patientListData.recordType == 2) {
                    holder.titleUnit.text = "%"
                } else if (patientListData.recordType == 3) {
                    holder.titleUnit.text = "mmHg"
                } else if (patientListData.recordType == 4) {
                    holder.titleUnit.text = "步"
                }

            }
            // The label follows the same 1 to 4 mapping (heart rate, blood oxygen, blood pressure,
            // steps) and is set whether or not a value was measured.
            if (patientListData.recordType == 1) {
                holder.titleName.text = "心率："
            } else if (patientListData.recordType == 2) {
                holder.titleName.text = "血氧："
            } else if (patientListData.recordType == 3) {
                holder.titleName.text = "血压："
            } else if (patientListData.recordType == 4) {
                holder.titleName.text = "步数："
            }
            holder.hint.text = patientListData.recordStatus.toString()
            // The hint colour depends only on the adapter-wide warning flag, not on each row's
            // recordStatus.
            if (warning) {
                holder.hint.setTextColor(ContextCompat.getColor(context, R.color.redTxt))
            } else {
                holder.hint.setTextColor(ContextCompat.getColor(context, R.color.green_progress))
            }
        } else if (holder is MonitorHomeImgViewHolder) {
            // Only visibility changes here, so the row still occupies a position in itemCount.
            if (showImg) {
                holder.itemView.visibility = View.VISIBLE
                Glide.with(context).load(R.mipmap.ic_large_monitor).into(holder.img)
            } else {
                holder.itemView.visibility = View.GONE
            }
        }
    }

    class MonitorHomeHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val headerView: View = itemView
        val headerTxt = headerView.findViewById<TextView>(R.id.headerTxt)
        val headerWarnTxt = headerView.findViewById<TextView>(R.id.headerWarnTxt)
    }

    /**
     * Caches the data-row subviews once per holder so that binding does not look them up again.
     */
    class MonitorHomeTxtViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemRoot: View = itemView
        val itemImg = itemRoot.findViewById<ImageView>(R.id.itemImg)
        val titleName = itemRoot.findViewById<TextView>(R.id.itemTitleName)
        val title = itemRoot.findViewById<TextView>(R.id.itemTitle)
        val titleUnit = itemRoot.findViewById<TextView>(R.id.itemTitleUnit)
        val hint = itemRoot.findViewById<TextView>(R.id.itemHint)
    }

    class MonitorHomeImgViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imgRoot: View = itemView
        val img = imgRoot.findViewById<ImageView>(com.yf.yyb.R.id.img)

    }
}

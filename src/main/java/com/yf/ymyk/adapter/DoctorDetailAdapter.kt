/*
 * Shows a doctor detail list in a RecyclerView with three kinds of row: a header at position 0,
 * introduction rows in between, and a team row at the last position. getItemViewType picks the row
 * kind, onCreateViewHolder inflates the matching layout and wraps it in the matching holder, and
 * onBindViewHolder then dispatches on the holder class. setData replaces the backing strings and
 * rebinds everything. A tap on the team row is forwarded to OnItemImgClickListener once that has
 * been assigned.
 */
package com.yf.ymyk.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.yf.ymyk.R

class DoctorDetailAdapter constructor() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing rows, one row per string, so this size drives every position calculation below.
     */
    private val dataList: MutableList<String> = ArrayList()

    /**
     * Read-only view of dataList, so callers can read the rows but only setData changes them.
     */
    val data: List<String>
        get() = dataList

    /**
     * View type codes returned by getItemViewType and compared in onCreateViewHolder; they only
     * need to differ from each other.
     */
    val headerType = 100
    val introduceType = 200
    val teamType = 300

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Position 0 is the header, the last position is the team row, and every other position is an
     * introduction row. Example: with three strings, positions 0, 1 and 2 give 100, 200 and 300.
     * With one string the header check wins, so no team row appears.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0) return headerType
        return if (position == itemCount - 1) teamType else introduceType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is DoctorHeaderViewHolder -> {
            }
            is DoctorIntroduceViewHolder -> {

                // An introduction row at position p reads the string at index p - 1, which steps
                // past the header row.
                val content = dataList[position - 1]

            }
            is DoctorTeamViewHolder -> {
            }

        }

    }

    /**
     * These are set from the parent in onCreateViewHolder, so they hold a value only after the
     * first holder is created.
     */
    private lateinit var mContext: Context
    private lateinit var mInflater: LayoutInflater

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        mContext = parent.context
        mInflater = LayoutInflater.from(mContext)
        var holder: RecyclerView.ViewHolder

        if (viewType == headerType) {

            val view: View = mInflater.inflate(R.layout.item_doctor_header, parent, false)

            holder = DoctorHeaderViewHolder(view)


        } else if (viewType == introduceType) {

            val view: View =
                mInflater.inflate(R.layout.item_doctor_personal_introuce, parent, false)

            holder = DoctorIntroduceViewHolder(view)

        } else {

            val view: View = mInflater.inflate(R.layout.item_doctor_team, parent, false)

            holder = DoctorTeamViewHolder(view)

            // The whole team row is clickable, and the reported position is computed when the tap
            // happens.
            holder.itemView.setOnClickListener { view ->

                // the listener is optional, so only invoke it once it has been set
                if (::OnItemImgClickListener.isInitialized) {
                    // Passes the last index, for example 2 in a three-row list.
                    OnItemImgClickListener.invoke(itemCount - 1)
                }

            }

        }

        return holder
    }

    class DoctorHeaderViewHolder constructor(private val view: View) : RecyclerView.ViewHolder(view) {

        private val nameView: TextView = view.findViewById(com.yf.yyb.R.id.doctorName)
        private val departmentView: TextView = view.findViewById(com.yf.yyb.R.id.department)
        private val hospitalView: TextView = view.findViewById(R.id.hospital)
        private val imageView: ImageView = view.findViewById(com.yf.yyb.R.id.img)

        fun getView(): View {
            return view
        }

        fun getNameView(): TextView {
            return nameView
        }

        fun getDepartmentView(): TextView {
            return departmentView
        }

        fun getHospitalView(): TextView {
            return hospitalView
        }

        fun getImageView(): ImageView {
            return imageView
        }

    }

    class DoctorIntroduceViewHolder constructor(private val view: View) : RecyclerView.ViewHolder(view) {

        private val nameView: TextView = view.findViewById(R.id.itemName)
        private val contentView: TextView = view.findViewById(R.id.itemContent)
        private val imageView: ImageView = view.findViewById(R.id.itemImg)

        fun getView(): View {
            return view
        }

        fun getNameView(): TextView {
            return nameView
        }

        fun getContentView(): TextView {
            return contentView
        }

        fun getImageView(): ImageView {
            return imageView
        }

    }

    class DoctorTeamViewHolder constructor(private val view: View) : RecyclerView.ViewHolder(view) {

        private val nameView: TextView = view.findViewById(R.id.itemName)
        private val contentView: TextView = view.findViewById(R.id.itemContent)
        private val imageView: ImageView = view.findViewById(R.id.itemImg)

        fun getView(): View {
            return view
        }

        fun getNameView(): TextView {
            return nameView
        }

        fun getContentView(): TextView {
            return contentView
        }

        fun getImageView(): ImageView {
            return imageView
        }

    }

    /**
     * Copies the given strings into dataList, so later changes to the caller's list do not show
     * until setData is called again. notifyDataSetChanged then rebinds every row.
     */
    fun setData(data: List<String>) {

        if (!dataList.isEmpty())
            dataList.clear()

        dataList.addAll(data)

        notifyDataSetChanged()

    }

    /**
     * Assign this before the team row is tapped; the click handler checks isInitialized first.
     */
    lateinit var OnItemImgClickListener: (Int) -> Unit

    lateinit var OnItemClickListener: (Int) -> Unit

}

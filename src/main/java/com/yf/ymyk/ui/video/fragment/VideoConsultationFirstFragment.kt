/*
 * Lets the user pick a consultation day from a two-row list of today and tomorrow, and hands the
 * choice to the hosting VideoConsultationActivity. initView caches the host, wires the next button
 * and builds the list, so the host must be assigned before setupRecyclerView reads its
 * videoDuration. Row taps only move the adapter's selection. The next button copies the selected
 * row's date and time into the host and navigates to the second step.
 */
package com.yf.ymyk.ui.video.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.adapter.VideoConsultationAdapter
import com.yf.ymyk.base.BaseFragment
import com.yf.ymyk.bean.VideoConsultationFirstBean
import com.yf.ymyk.ui.video.VideoConsultationActivity
import com.yf.ymyk.widget.SpaceItemDecoration
import unnamed.CalendarUtils
import unnamed.DensityUtils
import java.util.Calendar

class VideoConsultationFirstFragment: BaseFragment(), View.OnClickListener {
    private lateinit var mHostActivity: VideoConsultationActivity
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one. That field runs from 1 for Sunday to 7 for
     * Saturday, so a Wednesday (4) reads index 3.
     */
    private val weekDays = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")

    companion object {
        fun newInstance(type: Int): VideoConsultationFirstFragment{
            val fragment = VideoConsultationFirstFragment()
            val args = Bundle()
            args.putInt("type", type)
            fragment.arguments = args
            return fragment
        }
    }

    private val adapter: VideoConsultationAdapter by lazy { VideoConsultationAdapter() }

    override fun getLayoutId() = R.layout.fragment_video_consulation_first

    private fun setupRecyclerView() {

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)

        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)

        recyclerView.addItemDecoration(SpaceItemDecoration(DensityUtils.dpToPx(recyclerView.context, 2f)))
        recyclerView.adapter = adapter

        adapter.bindToRecyclerView(requireView().findViewById<RecyclerView>(R.id.recyclerView))
        // A tap only marks that row as selected in the adapter; nothing is written to the host
        // until next is pressed.
        adapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                this@VideoConsultationFirstFragment.adapter.setSelectedPosition(position)
            }
        }

        val list: MutableList<VideoConsultationFirstBean> = mutableListOf()

        // The duration is read once, so both rows carry the same value.
        val videoDuration = mHostActivity.videoDuration

        // Today (selected by default) and tomorrow
        val mCalendar = Calendar.getInstance()
        list.add(VideoConsultationFirstBean(CalendarUtils.formatTimestamp(mCalendar.time.time), weekDays[mCalendar.get(Calendar.DAY_OF_WEEK) - 1], true, videoDuration, true))
        // Adding one day rolls over month and year ends, so December 31 yields January 1 with its
        // own weekday label.
        mCalendar.add(Calendar.DATE, 1)
        list.add(VideoConsultationFirstBean(CalendarUtils.formatTimestamp(mCalendar.time.time), weekDays[mCalendar.get(Calendar.DAY_OF_WEEK) - 1], false, videoDuration))

        adapter.setNewData(list)
    }

    override fun initView() {
        // Throws ClassCastException if this fragment is hosted by any other activity.
        mHostActivity = activity as VideoConsultationActivity
        requireView().findViewById<TextView>(R.id.next).setOnClickListener(this)
        setupRecyclerView()
    }

    override fun loadData() {

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.next -> {
                // Takes the first selected row. If none is selected, the host keeps the date and
                // time it held before, and navigation still happens.
                for (bean in adapter.data) {
                    if (bean.isSelected) {
                        mHostActivity.videoDate = bean.date
                        mHostActivity.videoTime = bean.time
                        break
                    }
                }

                Navigation.findNavController(v).navigate(R.id.action_videoConsultationFirstFragment_to_videoConsultationSecondFragment)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}

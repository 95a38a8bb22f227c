/*
 * Lets the user pick a consultation day for an existing order and submit it. It fills the list
 * with exactly two entries, today and the following day, both carrying the host activity's current
 * video time. The selection lives in the adapter and is read back when `next` is tapped. The
 * presenter reports through the contract methods: loading on and off, an error toast, or closing
 * the host on success. `initView` must run before anything else, because it sets `hostActivity`
 * and attaches the presenter.
 */
package com.yf.ymyk.ui.video.reschedule

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yf.ymyk.R
import com.yf.ymyk.adapter.VideoConsultationAdapter
import com.yf.ymyk.base.BaseFragment
import com.yf.ymyk.bean.VideoConsultationFirstBean
import com.yf.ymyk.widget.SpaceItemDecoration
import java.util.Calendar
import unnamed.AgeFormatter
import unnamed.DensityUtils
import unnamed.DialogUtils
import unnamed.ToastUtils
import unnamed.VideoConsultationContract

class VideoConsultationTimeFragment : BaseFragment(), View.OnClickListener,VideoConsultationContract.View {

    companion object {

        fun newInstance(type: Int): VideoConsultationTimeFragment {
            return VideoConsultationTimeFragment().apply {
                arguments = Bundle().apply {
                    putInt("type", type)
                }
            }
        }
    }

    /**
     * Set by casting the host in `initView`, so hosting this fragment in another activity throws
     * there.
     */
    private lateinit var hostActivity: VideoConsultationAgainActivity

    /**
     * Indexed by `Calendar.DAY_OF_WEEK - 1`, so index 0 matches Sunday.
     */
    private val weekDays = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")

    private val adapter: VideoConsultationAdapter by lazy { VideoConsultationAdapter() }

    private val presenter: VideoConsultationTimePresenter by lazy { VideoConsultationTimePresenter() }

    private fun setupRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(SpaceItemDecoration(DensityUtils.dp2px(context, 2f)))
            adapter = this@VideoConsultationTimeFragment.adapter
            this@VideoConsultationTimeFragment.adapter.bindToRecyclerView(this)
            // A tap only moves the adapter's selection; nothing is sent until `next` is clicked.
            this@VideoConsultationTimeFragment.adapter.setOnItemClickListener { adapter, view, position ->
                this@VideoConsultationTimeFragment.adapter.setSelectedPosition(position)
            }
        }

        // Both entries get the same time string, so only the date differs between them.
        val videoDate = hostActivity.videoTime

        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday)
        val calendar = Calendar.getInstance()
        // For a Saturday, DAY_OF_WEEK is 7 and the label comes from index 6.
        val today = VideoConsultationFirstBean(
                AgeFormatter.formatTimestamp(calendar.time.time),
                weekDays[calendar.get(Calendar.DAY_OF_WEEK) - 1],
                true,
                videoDate,
                true
        )
        // `add` changes the calendar in place, so it must run after today's entry is built. From
        // Saturday it rolls over to Sunday, giving index 0.
        calendar.add(Calendar.DAY_OF_MONTH, 1)
        val theDayAfterTomorrow = VideoConsultationFirstBean(
                AgeFormatter.formatTimestamp(calendar.time.time),
                weekDays[calendar.get(Calendar.DAY_OF_WEEK) - 1],
                false,
                videoDate
        )
        // Replaces all adapter data, so the list always holds these two entries, with today first.
        adapter.setNewData(ArrayList<VideoConsultationFirstBean>().apply {
            add(today)
            add(theDayAfterTomorrow)
        })
    }

    override fun showError(errorMsg: String) {
        ToastUtils.show(this, errorMsg)
    }

    /**
     * Invoked by the presenter only when the server answers with `errCode` 0.
     */
    override fun closeHostActivity() {
        hostActivity.finish()
    }

    override fun hideLoading() {
        DialogUtils.hideLoading(context)
    }

    override fun showLoading() {
        DialogUtils.showLoading(context, getString(R.string.on_loading), false)
    }

    override fun initView() {
        hostActivity = activity as VideoConsultationAgainActivity

        // Attaching here, before any click can happen, means the presenter has a view to report
        // back to.
        presenter.attachView(this)
        requireView().findViewById<TextView>(R.id.next).setOnClickListener(this)
        setupRecyclerView()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.yf.yyb.R.id.next -> {
                // Reschedule using the first selected slot only
                run interrupt@{
                    adapter.data.forEach {
                        if (it.isSelected) {
                            presenter.reschedule(hostActivity.orderId, it.date, it.time)
                            return@interrupt
                        }
                    }
                }
            }
        }
    }

    override fun loadData() {

    }

    override fun getLayoutId(): Int = R.layout.fragment_video_consulation_first


    override fun onDestroyView() {
        super.onDestroyView()

    }
}

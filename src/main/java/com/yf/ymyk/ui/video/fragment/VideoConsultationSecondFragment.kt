/*
 * Second step of the consultation flow: collects a free-text description and up to nine picked
 * images, and stores them on the hosting VideoConsultationActivity before navigating to the third
 * step. initView caches the host, wires the question and next buttons, sets up a three-column
 * image grid, and prefills the text from the host's orderDetail remark when one exists. Tapping
 * the grid's add cell opens the gallery, and onActivityResult appends the picked media to the
 * adapter.
 */
package com.yf.ymyk.ui.video.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.yf.ymyk.R
import com.yf.ymyk.adapter.VideoConsultationSecondAdapter
import com.yf.ymyk.base.BaseFragment
import com.yf.ymyk.ui.video.VideoConsultationActivity
import com.yf.ymyk.utils.ItemDecorationUtils
import unnamed.AndroidQUtils
import unnamed.ClickFilter
import unnamed.CustomPopupWindow
import unnamed.PictureResultUtils
import unnamed.PictureSelectorHelper
import unnamed.DensityUtils
import java.io.File

class VideoConsultationSecondFragment : BaseFragment(), View.OnClickListener {
    private lateinit var mHostActivity: VideoConsultationActivity

    companion object {
        fun newInstance(type: Int): VideoConsultationSecondFragment {
            val fragment = VideoConsultationSecondFragment()
            val args = Bundle()
            args.putInt("type", type)
            fragment.arguments = args
            return fragment
        }
    }

    private val mAdapter: VideoConsultationSecondAdapter by lazy {
        VideoConsultationSecondAdapter(
            context
        )
    }

    override fun getLayoutId() = R.layout.fragment_video_consulation_second

    override fun initView() {
        mHostActivity = activity as VideoConsultationActivity
        requireView().findViewById<TextView>(R.id.questionTxt).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.next).setOnClickListener(this)
        initRecyclerView()

        // Prefills the description only when the host has an order detail with a non-null remark;
        // otherwise the field stays as laid out.
        mHostActivity.orderDetail?.let {
            if (it.remark != null) {
                requireView().findViewById<EditText>(R.id.editContent).text = Editable.Factory.getInstance().newEditable(it.remark)
            }
        }
    }

    private fun initRecyclerView() {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Three columns, so the nine-item limit fills at most three rows.
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 3)
        recyclerView.addItemDecoration(ItemDecorationUtils.createGridDecoration(recyclerView.context))
        recyclerView.adapter = mAdapter
        mAdapter.apply {
            setMaxCount(9)
        }
        mAdapter.setOnAddClickListener(object : VideoConsultationSecondAdapter.OnAddClickListener {
            override fun onAddClick() {
                // The same limit of 9 is passed to the gallery as to the adapter.
                PictureSelectorHelper.openGallery(this@VideoConsultationSecondFragment, 9)
            }
        })
    }

    override fun loadData() {

    }

    /**
     * 显示提问话术弹窗
     */
    private fun showQuestionPopup() {
        // The width is the full screen width and the height wraps the popup layout. The popup is
        // shown directly under the question text with no offset.
        val customPopupWindow = CustomPopupWindow.PopupWindowBuilder(context)
            .setLayoutId(R.layout.pop_question_doctor_immediately)
            .setSize(
                DensityUtils.getScreenWidth(context), // 宽度
                ViewGroup.LayoutParams.WRAP_CONTENT  // 高度自适应
            )
            .create()
        customPopupWindow.showAsDropDown(requireView().findViewById<TextView>(R.id.questionTxt), 0, 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results are handled; cancelled picks and other request codes are
        // ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    val list: MutableList<LocalMedia>? = PictureResultUtils.obtainResult(data)
                    // The picked items are appended to the adapter's existing data, and the full
                    // refresh redraws every grid cell.
                    mAdapter.addMedia(list)
                    mAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onClick(v: View?) {
        // Handling continues only when ClickFilter.isFastClick returns true for this view.
        if (!ClickFilter.isFastClick(v)) return
        when (v?.id) {
            R.id.next -> {
                requireView().findViewById<EditText>(R.id.editContent).text.let { text ->
                    mHostActivity.remark = text.toString()
                }

                // The host lists are cleared first, so returning to this step and pressing next
                // again replaces the earlier selection rather than duplicating it.
                if (mHostActivity.files.isNotEmpty()) {
                    mHostActivity.files.clear()
                }
                if (mHostActivity.media.isNotEmpty()) {
                    mHostActivity.media.clear()
                }

                if (mAdapter.data.size > 0) {
                    // On Android Q each file is built from androidQToPath, otherwise from path.
                    // Files and media are filled in the same order, so index i of one matches
                    // index i of the other.
                    mAdapter.data.forEach { item ->
                        mHostActivity.files.add(if (AndroidQUtils.isAndroidQ()) File(item.androidQToPath) else File(item.path))
                    }
                    mHostActivity.media.addAll(mAdapter.data)
                }
                requireView().findViewById<EditText>(R.id.editContent).text.let { text ->
                    mHostActivity.remark = text.toString()
                }

                // The remark, files and media are all set on the host before navigating, so the
                // third step can read them.
                Navigation.findNavController(v).navigate(R.id.action_videoConsultationSecondFragment_to_videoConsultationThirdFragment)
            }
            R.id.questionTxt -> {
                showQuestionPopup()
            }

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

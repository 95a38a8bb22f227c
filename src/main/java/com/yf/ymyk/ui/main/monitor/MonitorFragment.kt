/*
 * Shows a health-monitoring screen with a cover-flow strip of monitored users, a score ring and
 * two lists of warning and normal records for the selected user. initView wires the views and asks
 * the presenter for the user list. onPatientUserList then selects the first user and requests
 * their records, and onPatientListData fills both adapters, the score text and the ring animation.
 * userId and selfFlag hold the current selection and travel with every screen opened for a user.
 * refreshing decides whether a load shows the swipe spinner or a dialog.
 */
package com.yf.ymyk.ui.main.monitor

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.yf.ymyk.App
import com.yf.ymyk.R
import com.yf.ymyk.adapter.MonitorHomeAdapter
import com.yf.ymyk.adapter.MonitorHomeUserInfoAdapter
import com.yf.ymyk.base.BaseFragment
import com.yf.ymyk.bean.PatientBindListBean
import com.yf.ymyk.bean.PatientListData
import com.yf.ymyk.bean.PatientListDataBean
import com.yf.ymyk.bean.PatientUserListBean
import com.yf.ymyk.bean.PatientUserListData
import com.yf.ymyk.bean.event.MonitorsSaveEvent
import com.yf.ymyk.ui.device.my.MineDeviceActivity
import com.yf.ymyk.ui.device.tab.DeviceTabActivity
import com.yf.ymyk.ui.monitor.pressure.MonitorPressureActivity
import com.yf.ymyk.ui.monitor.score.MonitorScoreActivity
import com.yf.ymyk.ui.monitor.step.MonitorStepActivity
import com.yf.ymyk.ui.qr.ScanQRActivity
import com.yf.ymyk.ui.vip.MineVipActivity
import com.yf.ymyk.widget.CoverFlowLayoutManger
import com.yf.ymyk.widget.RecyclerViewCoverFlow
import com.yf.ymyk.widget.SimpleCenterDialogFragment
import com.yf.ymyk.widget.SpaceItemDecoration
import java.io.Serializable
import java.math.BigDecimal
import kotlinx.android.synthetic.main.fragment_monitor.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ClickFilter
import unnamed.DensityUtils
import unnamed.DialogUtils
import unnamed.MonitorContract
import unnamed.ToastUtils
import unnamed.ToolbarUtils

/**
 * Acts as the MonitorContract view: the presenter reports progress through showLoading,
 * hideLoading and showError, and returns results through the three on... callbacks.
 */
class MonitorFragment : BaseFragment(), View.OnClickListener ,MonitorContract.View{

    /**
     * Kept so onStop can cancel a score animation that is still running.
     */
    private var animator: ValueAnimator? = null
    /**
     * The score divided by 100 and rounded to two places, so 87 becomes 0.87. It is the ring's end
     * progress and is restored in onStop; it stays 0 until data first arrives.
     */
    private var scoreFraction=0.0f
    private val userInfoAdapter: MonitorHomeUserInfoAdapter by lazy { MonitorHomeUserInfoAdapter() }
    private val warnAdapter: MonitorHomeAdapter by lazy { MonitorHomeAdapter(true) }
    private val normalAdapter: MonitorHomeAdapter by lazy { MonitorHomeAdapter(false) }
    private val presenter: MonitorPresenter by lazy { MonitorPresenter() }

    companion object {
        /**
         * Stores the type under "type" in the arguments; this class never reads it back.
         */
        fun newInstance(type: Int): MonitorFragment {
            val fragment = MonitorFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_monitor
    }

    override fun initView() {
        ToolbarUtils.setTitleBar(this, toolbar)
        // Must come before the loadUserList call at the end of initView, since that load calls
        // back into this view.
        presenter.attachView(this)
        simple_left_img.visibility = View.INVISIBLE
        simple_title.text = resources.getString(R.string.health_monitor)
        addDevice.setOnClickListener(this)
        lottieView.setOnClickListener(this)
        qrCodeImg.setOnClickListener(this)
        // refreshing also starts true, so the first load is shown by this spinner and not by the
        // loading dialog.
        mSwipeRefreshLayout.isRefreshing = true
        mSwipeRefreshLayout.setOnRefreshListener {
            // Set before reloading so showLoading and hideLoading use the spinner; hideLoading
            // resets it, so later loads such as picking a user show the dialog.
            refreshing = true
            infoRecyclerview.smoothScrollToPosition(0)
            presenter.loadUserList()
        }
        //卡片
        infoRecyclerview.layoutManager = CoverFlowLayoutManger.Builder()
            .setEnable3D(false)//平面效果，因为3D太炫酷很占cpu资源所以不建议开启
            .setScaleRatio(0.9f)//设置左右卡片的缩放倍率，1表示正常大小
            .build()//创建布局管理器

        infoRecyclerview.layoutManager = infoRecyclerview.layoutManager
        infoRecyclerview.adapter = userInfoAdapter
        userInfoAdapter.bindToRecyclerView(infoRecyclerview)
        // Acts only when a different user is tapped: it centres that card, takes its userID and
        // isMyself == 1 as the new selection, and loads that user's records. Tapping the current
        // card does nothing.
        userInfoAdapter.setOnItemClickListener { adapter, _, position ->
            if (userId != (adapter.data[position] as PatientUserListData).userID) {
                infoRecyclerview.smoothScrollToPosition(position)
                userId = (adapter.data[position] as PatientUserListData).userID
                selfFlag = (adapter.data[position] as PatientUserListData).isMyself == 1
                presenter.loadPatientData(userId)
            }
        }
        //预警
        warnRecyclerview.layoutManager = LinearLayoutManager(warnRecyclerview.context)
        warnRecyclerview.isNestedScrollingEnabled = false//默认为true
        // Spacing of 5 dp between records, converted to pixels for the current screen density.
        warnRecyclerview.addItemDecoration(SpaceItemDecoration(DensityUtils.dp2px(warnRecyclerview.context, 5f)))
        // Each list passes its own adapter data, so the position always indexes the list that was
        // tapped.
        warnAdapter.setOnItemClick { position ->
            openRecordDetail(warnAdapter.getData(), position)
        }
        warnAdapter.setOnVipClick {
            navigateToVip()
        }
        warnRecyclerview.adapter = warnAdapter
        //正常
        normalRecyclerview.layoutManager = LinearLayoutManager(normalRecyclerview.context)
        normalRecyclerview .isNestedScrollingEnabled = false//默认为true
        normalRecyclerview .addItemDecoration(SpaceItemDecoration(DensityUtils.dp2px(normalRecyclerview.context, 5f)))
        normalAdapter.setOnItemClick {position ->
            openRecordDetail(normalAdapter.getData(), position)
        }

        normalAdapter.setOnVipClick {
            navigateToVip()
        }

        normalRecyclerview.adapter = normalAdapter
        presenter.loadUserList()
    }

    /**
     * Empty until the first user list arrives; onPatientUserList and card taps overwrite it.
     */
    private var userId: String = ""
    private var selfFlag = true

    /**
     * Record types 1 to 3 open the pressure screen at once with the type, monitor id, current user
     * and self flag. Type 4 first asks the presenter for bound devices, and the answer arrives in
     * onPatientBindList. Any other type does nothing.
     */
    private fun openRecordDetail(list: List<PatientListData>, index: Int) {
        val bean = list[index]
        when (bean.recordType) {
            1, 2, 3 -> {
                start<MonitorPressureActivity>(
                    *listOf(
                        "type" to bean.recordType,
                        "monitorsID" to bean.monitorsId,
                        "userID" to userId,
                        "isSelf" to selfFlag
                    ).toTypedArray()
                )
            }
            4 -> {
                presenter.loadBindDevices(bean.recordType.toString())
            }
        }
    }

    private fun navigateToVip() {
        start<MineVipActivity>()
    }

    override fun loadData() {

    }

    /**
     * True while a load belongs to a pull-to-refresh or the first load; only the spinner branch of
     * hideLoading clears it.
     */
    private var refreshing: Boolean = true
    override fun hideLoading() {
        if (refreshing) {
            refreshing = false
            mSwipeRefreshLayout.isRefreshing = false
        } else {
            DialogUtils.dismissLoading(context)
        }
    }

    override fun showError(errorMsg: String) {
        ToastUtils.toast(this, errorMsg)
    }

    override fun showLoading() {
        if (refreshing) {
            mSwipeRefreshLayout.isRefreshing = refreshing
        } else {
            DialogUtils.showLoading(context, getString(R.string.on_loading), false)
        }
    }

    /**
     * Clears patientList first, so the score screen only receives the latest user's records. A
     * null bean hides both the lists and the empty layout.
     */
    override fun onPatientListData(bean: PatientListDataBean?) {
        //健康指数
        if (patientList.size > 0) {
            patientList.clear()
        }
        bean?.run {
            recyclerViewLayout.visibility =View.VISIBLE
            emptyLayout.visibility = View.GONE

            // Exactly one adapter receives true: the warning adapter when warnings exist,
            // otherwise the normal one. Either list being null throws here because of !!.
            val wFlag = warningListData!!.isNotEmpty()
            warnAdapter.setListData(warningListData!!, wFlag)
            normalAdapter.setListData(normalListData!!, !wFlag)
            // patientList ends up holding all warnings first, then all normal records.
            patientList.addAll(warningListData)
            patientList.addAll(normalListData)

            val bigDecimal = BigDecimal(100)
            val bigDecimal1 = BigDecimal(score)
            //保留2位小数，四舍五入
            val divide = bigDecimal1.divide(bigDecimal, 2, BigDecimal.ROUND_HALF_UP)
            scoreFraction = divide.toFloat()
            // A score of zero or less hides the score text and shows a static image in place of
            // the animation.
            if (score > 0) {
                scoreLayout.visibility = View.VISIBLE
                topScoreTxt.text = score.toString()
                // Above 50 the text is dark, otherwise red. The ring turns red only below a
                // fraction of 0.5, so a score of 50 gets red text with the normal ring.
                if (score > 50) {
                    topScoreTxt.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_333))
                    topScoreHintTxt.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_333))
                } else {
                    topScoreTxt.setTextColor(ContextCompat.getColor(requireContext(), R.color.redTxt))
                    topScoreHintTxt.setTextColor(ContextCompat.getColor(requireContext(), R.color.redTxt))
                }
                playScoreAnimation(scoreFraction)
            } else {
                scoreLayout.visibility = View.GONE
                topScoreTxt.text = ""
                lottieView.setImageResource(R.mipmap.ic_home_circle)
            }

            // The user's own record with isBind 0 shows the empty layout instead of the lists,
            // replacing the visibility set at the top of this block.
            if (selfFlag && isBind == 0) {
                recyclerViewLayout.visibility =View.GONE
                emptyLayout.visibility = View.VISIBLE
            } else {
                recyclerViewLayout.visibility =View.VISIBLE
                emptyLayout.visibility = View.GONE
            }
        }?:let {
            recyclerViewLayout.visibility =View.GONE
            emptyLayout.visibility = View.GONE
        }

    }

    private var patientList = mutableListOf<PatientListData>()

    /**
     * A null or empty list hides the card strip and loads nothing. Otherwise the first user
     * becomes the selection, even if another card was chosen before, and their records load only
     * when the id is not empty.
     */
    override fun onPatientUserList(bean: PatientUserListBean?) {
        bean?.userList?.apply {
            if (isEmpty()) {
                infoRecyclerview.visibility = View.GONE
            } else {
                infoRecyclerview.visibility = View.VISIBLE
                userInfoAdapter.setNewData(this)
                userId = this[0].userID
                selfFlag = this[0].isMyself == 1
                if (!TextUtils.isEmpty(this[0].userID)) {
                    presenter.loadPatientData(this[0].userID)
                }
            }
        }?:let {
            infoRecyclerview.visibility = View.GONE
        }
    }

    /**
     * A null bean or an empty device list sends the user to the device screen with a toast.
     * Otherwise a dialog lists the devices, and the user's choice decides what opens.
     */
    override fun onPatientBindList(bean: PatientBindListBean?) {
        bean?.apply {
            list.run {
                if (list.isNullOrEmpty()) {
                    ToastUtils.toast(this@MonitorFragment, "请先绑定可以监测此类型的设备")
                    start<MineDeviceActivity>()
                    // This return leaves onPatientBindList itself, because run and apply are
                    // inline, so no dialog is built.
                    return
                }
                requireActivity().run {
                    SimpleCenterDialogFragment.newInstance(supportFragmentManager, list, object :
                        SimpleCenterDialogFragment.SelectItemListener {
                        override fun onSelect(position: Int) {
                            if (list[position].isEnable == 1) {
                                // Only devices whose name contains ZL03 or TMFreeTime start the
                                // bracelet service and open the step screen. Other enabled devices
                                // open nothing.
                                if (list[position].name.contains("ZL03") || list[position].name.contains(
                                        "TMFreeTime"
                                    )
                                ) {
                                    // The loading indicator wraps the bracelet-service bind, and
                                    // the device dialog is closed before the step screen opens.
                                    showLoading()
                                    App.instanceDelegate.bindBraceletService()
                                    hideLoading() //先关闭dialog，然后在跳转
                                    SimpleCenterDialogFragment.dismissDialog()
                                    // The step screen gets type 4, a starting step of "0", and the
                                    // device's monitorsCode as "address".
                                    start<MonitorStepActivity>(
                                        *listOf(
                                            "type" to 4,
                                            "monitorsID" to list[position].monitorsId,
                                            "userID" to this@MonitorFragment.userId,
                                            "step" to "0",
                                            "address" to list[position].monitorsCode
                                        ).toTypedArray()
                                    )
                                }
                            }else {
                                // Devices whose isEnable is not 1 only close the dialog and show a
                                // toast.
                                SimpleCenterDialogFragment.dismissDialog()
                                ToastUtils.toast(this@MonitorFragment, "此设备暂不支持这类型监测")
                            }
                        }
                    })
                        .showDialog()
                }
            }
        }?:let {
            ToastUtils.toast(this, "请先绑定可以监测此类型的设备")
            start<MineDeviceActivity>()
        }

    }

    /**
     * A fraction below 0.5 picks the red asset. The lottie progress is driven from 0 up to the
     * fraction over 3000 ms, so a score of 87 stops the ring at 87% of its animation.
     */
    private fun playScoreAnimation(fraction: Float) {
        lottieView.setImageAssetsFolder("images")
        if (fraction < 0.5) {
            lottieView.setAnimation("circle_red.json")
        } else {
            lottieView.setAnimation("circle.json")
        }

        animator = ValueAnimator.ofFloat(0f, fraction).apply {
            duration = 3000
            addUpdateListener {
                lottieView.progress = it.animatedValue as Float
            }
        }
        animator?.start()
    }

    override fun onClick(v: View?) {
        // Clicks that ClickFilter rejects are ignored before any navigation.
        if (!ClickFilter.isValidClick(v)) {
            return
        }
        when (v?.id) {
            R.id.addDevice -> {
                start<DeviceTabActivity>()
            }
            R.id.qrCodeImg -> {
                start<ScanQRActivity>()
            }
            R.id.lottieView -> {
                val intent = Intent(activity, MonitorScoreActivity::class.java)
                val bundle = Bundle()
                bundle.putString("userID", userId)
                // When no score is shown, the text is empty and "0" is passed instead.
                bundle.putString(
                    "score",
                    if (TextUtils.isEmpty(topScoreTxt.text.toString())) "0" else topScoreTxt.text.toString()
                )
                // The cast holds because mutableListOf is backed by an ArrayList, which is
                // Serializable.
                bundle.putSerializable("intentData", patientList as Serializable)
                intent.putExtras(bundle)
                startActivity(intent)
            }
        }
    }

    /**
     * Runs on the main thread. Only a changed event recentres the first card and reloads the
     * users, which resets the selection to the first user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMonitorsJiaWoSaveEvent(event: MonitorsSaveEvent) {
        if (event.isChange) {
            infoRecyclerview.smoothScrollToPosition(0)
            presenter.loadUserList()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onStop() {
        super.onStop()
        // A running animation is stopped while the screen is not visible.
        animator?.run {
            cancel()
        }
        // When a score was loaded, the ring jumps to its final progress, so it shows the finished
        // value when the screen returns.
        if (scoreFraction != 0f) {
            lottieView.progress = scoreFraction
        }
    }
}

/*
 * Implements the view side of a health-monitoring home screen. It shows a top card of averaged,
 * high, low and pulse readings with a three-segment score bar, a cover-flow carousel of linked
 * patient users, and four header-topped lists of service packages, news, shop goods and doctors.
 * initView attaches the presenter, binds every list, then asks for home data and patient users.
 * The presenter reports back through showTopData, showHomeData, showPatientUsers and
 * showBindDevices. The selected user's id, kept in userId, links the carousel, the calendar icon
 * and per-user loads.
 */
package com.yf.ymyk.ui.recovery

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.clj.fastble.BleManager
import com.yf.ymyk.R
import com.yf.ymyk.adapter.MonitorHomeUserInfoAdapter
import com.yf.ymyk.adapter.SPOInquiryAdapter
import com.yf.ymyk.adapter.SPONewsAdapter
import com.yf.ymyk.adapter.SPOServiceAdapter
import com.yf.ymyk.adapter.SPOShopAdapter
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.PatientBindListBean
import com.yf.ymyk.bean.PatientUserListBean
import com.yf.ymyk.bean.SPOHomeAllBean
import com.yf.ymyk.bean.SPOHomeTopBean
import com.yf.ymyk.ui.device.my.MineDeviceActivity
import com.yf.ymyk.ui.doctor.inquirydetail.DoctorInquiryDetailActivity
import com.yf.ymyk.ui.main.MainActivity
import com.yf.ymyk.ui.recovery.presenter.RecoveryServicePresenter
import com.yf.ymyk.ui.shop.detail.tryvip.NewShopDetailActivity
import com.yf.ymyk.ui.web.ShopWebActivity
import com.yf.ymyk.widget.CoverFlowLayoutManger
import com.yf.ymyk.widget.LevelColorProgressBar
import com.yf.ymyk.widget.RecyclerViewCoverFlow
import com.yf.ymyk.widget.SimpleCenterDialogFragment
import com.yf.ymyk.widget.SimpleEchCenterDialogFragment
import com.yf.ymyk.widget.SpaceGridItemDecoration
import com.yf.ymyk.widget.SpaceItemDecoration
import unnamed.DialogUtils
import unnamed.ToastUtils
import unnamed.ToolbarUtils
import unnamed.RecoveryServiceContract.MainView

class RecoveryServiceActivity : BaseActivity(), MainView, View.OnClickListener {
    /**
     * Holds the last non-null bean passed to showHomeData; a null bean leaves the previous value
     * in place.
     */
    private var homeData: SPOHomeAllBean? = null
    /**
     * Three colour resources handed to the score bar in initView, paired in order with the labels
     * "70%", "85%" and "100%".
     */
    private val progressColors = intArrayOf(
        R.color.shamrock,
        R.color.color_ffaf15,
        R.color.pink_salmon
    )

    /**
     * Chooses between the pull-to-refresh spinner (true) and a modal loading dialog (false). It
     * starts true, the first hideLoading clears it, and each pull-to-refresh sets it back to true.
     */
    private var isFirstLoad = true
    private val newsAdapter by lazy { SPONewsAdapter() }
    private val serviceAdapter by lazy { SPOServiceAdapter() }
    private val shopAdapter by lazy { SPOShopAdapter() }
    private val inquiryAdapter by lazy { SPOInquiryAdapter() }
    /**
     * Drives every data load on this screen; it must be attached in initView before any load call.
     */
    private val presenter by lazy { RecoveryServicePresenter() }

    /**
     * Maps a score onto a 0–100 bar in three bands of roughly 33 each, using integer division. For
     * example, 45 gives 45*33/60 = 24, 80 gives 33 + 20*33/40 = 49, and 120 gives 66 + 20*33/50 =
     * 79.
     */
    private fun updateScoreProgress(score: Int) {
        findViewById<LevelColorProgressBar>(R.id.progressBarUp).setScoreText(score.toString())

        // The bar is split into three segments: 0-60, 60-100 and 100-150, capped at 220 and above
        val progressBarUp = findViewById<LevelColorProgressBar>(R.id.progressBarUp)
        if (score <= 60) {
            progressBarUp.progress = (score * 33) / 60
        } else if (score <= 100) {
            progressBarUp.progress = 33 + ((score - 60) * 33) / 40
        } else if (score >= 220) {
            progressBarUp.progress = 100
        } else {
            progressBarUp.progress = 66 + ((score - 100) * 33) / 50
        }
    }

    /**
     * Id of the user currently selected in the carousel. It is also passed to the measurement list
     * opened from the calendar icon.
     */
    private var userId = ""
    private var isMyself = true
    private val monitorAdapter by lazy { MonitorHomeUserInfoAdapter() }

    /**
     * Binds the user carousel and the four content lists, and adds one titled header to each
     * content list. It runs before the first data load, so the adapters are in place when results
     * arrive.
     */
    private fun setupRecyclerViews() {
        val infoRecyclerview = findViewById<RecyclerViewCoverFlow>(R.id.infoRecyclerview)
        val coverFlowManager = CoverFlowLayoutManger.Builder()
            .setAutoScroll(false)
            .setScale(0.9F)
            .build()
        infoRecyclerview.layoutManager = coverFlowManager
        infoRecyclerview.layoutManager = infoRecyclerview.layoutManager
        infoRecyclerview.adapter = monitorAdapter
        monitorAdapter.bindToRecyclerView(infoRecyclerview)
        // Tapping the user who is already selected does nothing. Any other user is scrolled to
        // centre and becomes the current user, and their info is loaded.
        monitorAdapter.setOnItemClickListener { adapter, view, position ->
            if (userId == monitorAdapter.data[position].userID) {
                return@setOnItemClickListener
            }
            infoRecyclerview.smoothScrollToPosition(position)
            userId = monitorAdapter.data[position].userID
            isMyself = monitorAdapter.data[position].isMyself == 1
            presenter.loadUserInfo(userId)
        }
        val serviceRecycleView = findViewById<RecyclerView>(R.id.serviceRecycleView)
        serviceRecycleView.apply {
            layoutManager = LinearLayoutManager(this@RecoveryServiceActivity)
            addItemDecoration(SpaceItemDecoration(ToastUtils.dp2px(this@RecoveryServiceActivity, 10)))
            // Nested scrolling is turned off for each list so that the outer container does all
            // the scrolling.
            isNestedScrollingEnabled = false
            adapter = serviceAdapter
        }
        // Inflated with a null parent, so the header's root layout params come from the adapter's
        // header container rather than the layout file.
        val header = LayoutInflater.from(this).inflate(R.layout.item_sleep_header, null)
        serviceAdapter.bindToRecyclerView(findViewById<RecyclerView>(R.id.serviceRecycleView))
        header.findViewById<TextView>(R.id.title).text = "健康服务包"
        serviceAdapter.addHeaderView(header)
        // Opens the goods detail screen, passing the item's id and name as strings. toString on a
        // null value yields "null", not an empty extra.
        serviceAdapter.setOnItemClickListener { adapter, view, position ->
            serviceAdapter.data[position].apply {
                NewShopDetailActivity::class.launchActivity(
                    "goodsId" to id.toString(),
                    "goodsName" to name.toString()
                )
            }
        }

        val newsRecycleView = findViewById<RecyclerView>(R.id.newsRecycleView)
        newsRecycleView.apply {
            val gridLayoutManger = GridLayoutManager(context, 1)
            layoutManager = gridLayoutManger
            addItemDecoration(SpaceGridItemDecoration(ToastUtils.dp2px(this@RecoveryServiceActivity, 10)))
            isNestedScrollingEnabled = false
            adapter = newsAdapter
        }
        val newsHeader = LayoutInflater.from(this).inflate(R.layout.item_sleep_header, null)
        newsAdapter.bindToRecyclerView(findViewById<RecyclerView>(R.id.newsRecycleView))
        newsHeader.findViewById<TextView>(R.id.title).text = "健康资讯"
        newsAdapter.addHeaderView(newsHeader)
        // Each news item carries a jump link that opens in the in-app web screen through
        // openWebPage.
        newsAdapter.setOnItemClickListener { adapter, view, position ->
            newsAdapter.data[position].apply {
                jumpurl.openWebPage("健康资讯")
            }

        }
        val shopRecycleView = findViewById<RecyclerView>(R.id.shopRecycleView)
        shopRecycleView.apply {
            layoutManager = GridLayoutManager(this@RecoveryServiceActivity, 2)
            isNestedScrollingEnabled = false
            adapter = shopAdapter
        }
        // The shop header also shows a "more" link, which reopens the main screen with position 3
        // and closes this one.
        val shopHeader = LayoutInflater.from(this).inflate(R.layout.item_sleep_header, null)
        shopAdapter.bindToRecyclerView(findViewById<RecyclerView>(R.id.shopRecycleView))
        shopHeader.findViewById<TextView>(R.id.title).text =
            shopHeader.resources.getString(R.string.health_shop)
        val arrowTxt = shopHeader.findViewById<TextView>(R.id.arrowTxt)
        arrowTxt.visibility = View.VISIBLE
        arrowTxt.text = "更多商品"
        arrowTxt.setOnClickListener {
            MainActivity::class.launchActivity("position" to 3)
            finish()
        }
        shopAdapter.addHeaderView(shopHeader)
        shopAdapter.setOnItemClickListener { adapter, view, position ->
            shopAdapter.data[position].apply {
                NewShopDetailActivity::class.launchActivity(
                    "goodsId" to goodsID.toString(),
                    "goodsName" to goodsName.toString()
                )
            }

        }

        // The doctor list uses a 1dp spacing instead of the 10dp used by the service and news
        // lists.
        val healthInquiryRecycleView = findViewById<RecyclerView>(R.id.healthInquiryRecycleView)
        healthInquiryRecycleView.apply {
            layoutManager = LinearLayoutManager(this@RecoveryServiceActivity)
            addItemDecoration(SpaceItemDecoration(ToastUtils.dp2px(this@RecoveryServiceActivity, 1)))
            isNestedScrollingEnabled = false
            adapter = inquiryAdapter
        }
        val inquiryHeader = LayoutInflater.from(this).inflate(R.layout.item_sleep_header, null)
        inquiryAdapter.bindToRecyclerView(findViewById<RecyclerView>(R.id.healthInquiryRecycleView))
        inquiryHeader.findViewById<TextView>(R.id.title).text =
            inquiryHeader.resources.getString(R.string.health_consult)
        val inquiryArrow = inquiryHeader.findViewById<TextView>(R.id.arrowTxt)
        inquiryArrow.visibility = View.VISIBLE
        inquiryArrow.text = "更多专家"
        // Same pattern as the shop header, but it passes position 1.
        inquiryArrow.setOnClickListener {
            MainActivity::class.launchActivity("position" to 1)
            finish()
        }

        inquiryAdapter.addHeaderView(inquiryHeader)
        // Opens the doctor detail screen for the tapped doctor's userID.
        inquiryAdapter.setOnItemClickListener { adapter, view, position ->
            inquiryAdapter.data[position].apply {
                DoctorInquiryDetailActivity::class.launchActivity("userID" to userID.toString())
            }

        }
    }

    /**
     * Links already starting with "http" (which also covers "https") are used as they are. Any
     * other value is treated as a relative path and appended to the fixed static host, so
     * "a/b.html" becomes that host followed by "a/b.html".
     */
    private fun String.openWebPage(title: String) {
        val urlPath =
            if (this.startsWith("http")) "URL" to this else "URL" to "https://static-assets.example/" + this
        ShopWebActivity::class.launchActivity(
            urlPath,
            "title" to title
        )
    }

    override fun showError(errorMsg: String) {
        ToastUtils.showToast(this, errorMsg)
    }

    /**
     * The first hide after a refresh only stops the spinner and switches later loads to the dialog
     * path.
     */
    override fun hideLoading() {
        if (isFirstLoad) {
            isFirstLoad = false
            findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout).isRefreshing = false
        } else {
            DialogUtils.hideLoading(this)
        }
    }

    /**
     * While isFirstLoad is true, progress shows on the swipe layout; afterwards it shows in a
     * non-cancellable loading dialog.
     */
    override fun showLoading() {
        if (isFirstLoad) {
            findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout).isRefreshing = isFirstLoad
        } else {
            DialogUtils.showLoading(this, getString(R.string.on_loading), false)
        }
    }

    /**
     * Order matters here: the progress bar styling comes first, then the presenter is attached,
     * then the toolbar and click targets are wired and the lists bound, and only then do the two
     * loads start.
     */
    override fun initView() {
        findViewById<LevelColorProgressBar>(R.id.progressBarUp).setLevelColors(progressColors)
            .setLevelLabels(arrayOf("70%", "85%", "100%"))
        presenter.attachView(this)
        ToolbarUtils.initToolbar(this, findViewById<Toolbar>(R.id.toolbar))
        findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout).apply {
            // The spinner is shown at once, ahead of the first showLoading call.
            isRefreshing = true
            // A pull refresh reloads both data sets and scrolls the carousel back to the first
            // user. It also resets isFirstLoad, so this round of progress goes to the spinner
            // again.
            setOnRefreshListener {
                isFirstLoad = true
                presenter.loadHomeData()
                this@RecoveryServiceActivity.findViewById<RecyclerViewCoverFlow>(R.id.infoRecyclerview)
                    .smoothScrollToPosition(0)
                presenter.loadPatientUsers()
            }
        }
        findViewById<ImageView>(R.id.simple_left_img).visibility = View.VISIBLE
        findViewById<TextView>(R.id.simple_title).text = resources.getString(R.string.recovery_service)
        findViewById<ImageView>(R.id.simple_right_img).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.simple_right_img).setImageResource(R.mipmap.ic_clander)
        findViewById<ImageView>(R.id.simple_left_img).setOnClickListener(this)
        findViewById<ImageView>(R.id.simple_right_img).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_start).setOnClickListener(this)
        setupRecyclerViews()
        presenter.loadHomeData()
        presenter.loadPatientUsers()
        // The BLE manager singleton is initialised with the application context. It is then
        // configured with one reconnect attempt after 5000 ms, 20-byte write chunks, a 10000 ms
        // connect timeout and a 5000 ms operation timeout.
        BleManager.getInstance().init(application)
        val bleManager = BleManager.getInstance()
            .enableLog(true)
            .setReConnectCount(1, 5000)
            .setSplitWriteNum(20)
            .setConnectOverTime(10000)
        bleManager.setOperateTimeout(5000)
    }

    /**
     * A null bean leaves the card unchanged. Otherwise the average value is shown with a percent
     * sign and also feeds the score bar.
     */
    override fun showTopData(healthTopBean: SPOHomeTopBean?) {
        healthTopBean?.apply {
            (findViewById<TextView>(R.id.tv_blood_score)).text = "${avgcord}%"
            (findViewById<TextView>(R.id.tv_high)).text = "${maxcord}"
            (findViewById<TextView>(R.id.tv_low)).text = "${mincord}"
            (findViewById<TextView>(R.id.tv_low)).text = "${mincord}"
            (findViewById<TextView>(R.id.tv_pulse)).text = "${avghrcord}"
            // Only the exact status string in the first branch turns the text red; every other
            // status, including null, uses the other colour.
            when (state) {
                "危险" -> (findViewById<TextView>(R.id.tv_status)).setTextColor(
                    ContextCompat.getColor(
                        this@RecoveryServiceActivity, R.color
                            .holo_red_light
                    )
                )
                else -> (findViewById<TextView>(R.id.tv_status)).setTextColor(
                    ContextCompat.getColor(
                        this@RecoveryServiceActivity, R.color.color_4ad194
                    )
                )
            }
            (findViewById<TextView>(R.id.tv_status)).text = state.toString()
            updateScoreProgress(avgcord)
        }
    }

    /**
     * The back icon closes the screen. The start icon asks the presenter to select type "2". The
     * calendar icon opens the measurement list for the current userId.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            com.yf.yyb.R.id.simple_left_img -> finish()
            com.yf.yyb.R.id.iv_start -> presenter.selectType("2")
            com.yf.yyb.R.id.simple_right_img -> MeasureListActivity::class.launchActivity("user_id" to userId)
        }
    }

    /**
     * Each of the four lists is replaced wholesale by its field from the bean; a null bean changes
     * nothing.
     */
    override fun showHomeData(bean: SPOHomeAllBean?) {
        bean?.apply {
            homeData = this
            serviceAdapter.setNewData(list)
            newsAdapter.setNewData(spo2Banner)
            shopAdapter.setNewData(goodsInfo)
            inquiryAdapter.setNewData(memberInfo)
        }
    }

    /**
     * With no bound devices, the user is told to bind one and sent to the device list instead of
     * seeing a picker.
     */
    override fun showBindDevices(bean: PatientBindListBean?) {
        if (bean?.list == null || bean.list.isEmpty()){
            ToastUtils.showToast(this,"请先绑定可以监测此类型的设备")
            MineDeviceActivity::class.launchActivity()
            return
        }
        SimpleEchCenterDialogFragment.newInstance(supportFragmentManager, bean!!.list,
            object : SimpleEchCenterDialogFragment.SelectItemListener {
                override fun onSelect(position: Int) {
                    SimpleCenterDialogFragment.dismissAll()
                    // Only a device with isEnable equal to 1 and a name starting with "KS" or "O2"
                    // opens a measurement. The device's code, name and id are passed along. Any
                    // other choice shows a not-supported toast.
                    if (bean.list[position].isEnable == 1 && (bean.list[position].name.startsWith("KS") || bean.list[position].name.startsWith("O2"))) {
                        bean.list[position].apply {
                            MeasureActivity::class.launchActivity(
                                "monitorsCode" to monitorsCode, "name" to name, "monitorsId" to
                                monitorsId
                            )
                        }
                    } else
                        ToastUtils.showToast(this@RecoveryServiceActivity, "此设备暂不支持这类型监测")
                }
            }).show()
    }

    /**
     * An empty or missing user list hides the carousel and leaves userId as it was. Otherwise the
     * first user becomes current.
     */
    override fun showPatientUsers(bean: PatientUserListBean?) {
        if (bean?.userList == null || bean.userList.isEmpty()) {
            findViewById<RecyclerViewCoverFlow>(R.id.infoRecyclerview).visibility = View.GONE
        } else {
            findViewById<RecyclerViewCoverFlow>(R.id.infoRecyclerview).visibility = View.VISIBLE
            monitorAdapter.setNewData(bean.userList)
            userId = bean.userList[0].userID
            isMyself = bean.userList[0].isMyself == 1
            // userId is still set when the first user's id is empty, but no user info is requested
            // in that case.
            if (!TextUtils.isEmpty(bean.userList[0].userID)) {
                presenter.loadUserInfo(bean.userList[0].userID)
            }
        }
    }

    override fun getLayoutId() = R.layout.activity_recovery_service
}

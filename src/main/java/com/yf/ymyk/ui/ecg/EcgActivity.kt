/*
 * Runs the ECG home screen: a score and heart-rate summary plus four lists (news, sleep services,
 * goods, doctors), all filled from one index response. The presenter is attached in initView and
 * asked for the index on every onResume and on each pull-to-refresh, and showEcgIndex pushes the
 * result into the summary views and adapters. The refreshing flag is shared by showLoading and
 * hideLoading and decides whether a load shows the swipe spinner or a modal dialog. The Holter
 * entry asks the presenter for a bind list, and showPatientBindList either routes to a monitoring
 * screen or sends the user to device management.
 */
package com.yf.ymyk.ui.ecg

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.yf.ymyk.R
import com.yf.ymyk.adapter.HealthyNewsAdapter
import com.yf.ymyk.adapter.SleepHealthyAdapter
import com.yf.ymyk.adapter.SleepInquiryAdapter
import com.yf.ymyk.adapter.SleepShopAdapter
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.EcgIndexBean
import com.yf.ymyk.bean.InquiryBanner
import com.yf.ymyk.bean.InquiryGoodsInfo
import com.yf.ymyk.bean.InquiryMemberInfo
import com.yf.ymyk.bean.PatientBindListBean
import com.yf.ymyk.ui.device.my.MineDeviceActivity
import com.yf.ymyk.ui.doctor.inquirydetail.DoctorInquiryDetailActivity
import com.yf.ymyk.ui.ecg.detail.EcgHolterActivity
import com.yf.ymyk.ui.ecg.detail.EcgQuickActivity
import com.yf.ymyk.ui.ecg.ecgclothes.ECGClothesActivity
import com.yf.ymyk.ui.main.MainActivity
import com.yf.ymyk.ui.recovery.MeasureECGActivity
import com.yf.ymyk.ui.shop.detail.tryvip.NewShopDetailActivity
import com.yf.ymyk.ui.vip.MineVipActivity
import com.yf.ymyk.ui.web.ShopWebActivity
import com.yf.ymyk.widget.SimpleCenterDialogFragment
import com.yf.ymyk.widget.SimpleEchCenterDialogFragment
import com.yf.ymyk.widget.SpaceGridItemDecoration
import com.yf.ymyk.widget.SpaceItemDecoration
import kotlinx.android.synthetic.main.activity_ecg.*
import org.jetbrains.anko.startActivity
import unnamed.ClickFilter
import unnamed.DialogUtils
import unnamed.EcgContract
import unnamed.ToastUtils
import unnamed.ToolbarUtils

/***
 *心电首页
 * */
class EcgActivity : BaseActivity(), View.OnClickListener, EcgContract.View {
    /**
     * Holds the last non-null response given to showEcgIndex; a null response leaves it unchanged.
     */
    private var indexBean: EcgIndexBean? = null
    /**
     * Starts true so the first load, started from onResume, reports through the swipe spinner.
     * hideLoading clears it, so later requests such as the Holter bind list show the modal dialog
     * until a pull-to-refresh sets it again.
     */
    private var refreshing = true
    private val healthyNewsAdapter by lazy { HealthyNewsAdapter() }
    private val sleepHealthyAdapter by lazy { SleepHealthyAdapter() }
    private val sleepShopAdapter by lazy { SleepShopAdapter() }
    private val sleepInquiryAdapter by lazy { SleepInquiryAdapter() }
    private val presenter by lazy { EcgPresenter() }
    override fun getLayoutId(): Int {
        return R.layout.activity_ecg
    }

    override fun initStatusBar() {
        ToolbarUtils.with(this).statusBarView(statusView)
            .fitsSystemWindows(false).statusBarColor(android.R.color.white)
            .statusBarDarkFont(true).init()
    }


    /**
     * Uses the spinner while a refresh is running and a non-cancelable dialog otherwise.
     */
    override fun showLoading() {
        if(refreshing) {
            mSwipeRefreshLayout.isRefreshing = refreshing
        }else{
            DialogUtils.showDialog(this, getString(R.string.on_loading),false)
        }
    }

    /**
     * Must take the same branch as showLoading, or a dialog would stay open or the spinner keep
     * turning. Clearing refreshing here means only the first hide after a refresh stops the
     * spinner.
     */
    override fun hideLoading() {
        if(refreshing) {
            refreshing = false
            mSwipeRefreshLayout.isRefreshing = false
        }else{
            DialogUtils.closeDialog(this)
        }
    }

    override fun showError(errorMsg: String) {
        ToastUtils.showToast( this@EcgActivity, errorMsg)
    }
    /**
     * The sleep-service list shows these three icons in this order. Its click handler depends on
     * that order: positions 0 and 2 open the VIP page, and position 1 does nothing.
     */
    private val sleepIcons = intArrayOf(R.mipmap.ic_large_sleep_svip, R.mipmap.ic_large_sleep_vip, R.mipmap.ic_large_sleep_test)
    /**
     * A URL that starts with "http" is opened as is. Anything else is treated as a relative path
     * and gets the fixed base prepended, so "a/b.html" opens the base followed by "a/b.html".
     */
    private fun openUrlPage(url: String, title: String?) {
        if (url.startsWith("http")) {
            startActivity<ShopWebActivity>("URL" to url, "title" to title)
        } else {
            startActivity<ShopWebActivity>("URL" to "https://oss.example/" + url, "title" to title)
        }
    }
    private fun openGoodsPage(url: String?, title: String?, goodsId: String?) {
        startActivity<ShopWebActivity>("URL" to url, "title" to title, "goodsId" to goodsId)
    }

    /**
     * The presenter is attached before any request can start. The spinner is switched on at once
     * to match refreshing starting as true.
     */
    override fun initView() {
        presenter.attachView(this)
        mSwipeRefreshLayout.isRefreshing = true
        // refreshing is set before the request so that showLoading picks the spinner rather than
        // the dialog.
        mSwipeRefreshLayout.setOnRefreshListener {//刷新监听
            refreshing = true
            presenter.getEcgIndex()
        }
        simple_left_img.setOnClickListener(this)
        quickLayout.setOnClickListener(this)
        hotlerLayout.setOnClickListener(this)
        initRecyclerView()
    }

    /**
     * Each of the four sections follows the same pattern: layout manager, spacing, adapter, an
     * inflated header, then a click handler. Nested scrolling is turned off on every list.
     */
    private fun initRecyclerView() {
        run {
            val recyclerView: RecyclerView = newsRecycleView
            // The span lookup counts the header as position 0, so only that first row spans two
            // columns and every data item takes one column.
            val layoutManager = GridLayoutManager(recyclerView.context, 2)
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // the header row spans both columns
                    return if (position == 0) 2 else 1
                }
            }
            recyclerView.layoutManager = layoutManager
            recyclerView.addItemDecoration(SpaceGridItemDecoration(ToastUtils.dp2px(this, 10)))
            recyclerView.isNestedScrollingEnabled = false
            recyclerView.adapter = healthyNewsAdapter
            val title = LayoutInflater.from(this).inflate(R.layout.item_sleep_header, null)
            healthyNewsAdapter.bindToRecyclerView(newsRecycleView)
            title.findViewById<TextView>(R.id.title).setText("健康资讯")
            healthyNewsAdapter.addHeaderView(title)
            // The clicked position is used directly as an index into the adapter data, so the
            // header is not counted. The banner's jumpurl goes through openUrlPage, which resolves
            // relative paths.
            healthyNewsAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                val bean = healthyNewsAdapter.data[position] as InquiryBanner
                openUrlPage(bean.jumpurl, "健康资讯")
            }


        }
        run {
            val recyclerView: RecyclerView = sleepRecycleView
            val layoutManager = LinearLayoutManager(this)
            recyclerView.layoutManager = layoutManager
            recyclerView.addItemDecoration(SpaceItemDecoration(ToastUtils.dp2px(this, 10)))
            recyclerView.isNestedScrollingEnabled = false
            recyclerView.adapter = sleepHealthyAdapter

            val title = LayoutInflater.from(this).inflate(R.layout.item_sleep_header, null)
            sleepHealthyAdapter.bindToRecyclerView(sleepRecycleView)
            title.findViewById<TextView>(R.id.title).setText("睡眠健康服务")
            sleepHealthyAdapter.addHeaderView(title)
            // Positions 0 and 2 both open the VIP page; any other position is ignored.
            sleepHealthyAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                if(position == 0){
                    startActivity<MineVipActivity>()
                }else if(position == 2){
                    startActivity<MineVipActivity>()
                }
            }

        }
        run {
            val recyclerView: RecyclerView = sleepShopRecycleView
            val layoutManager = GridLayoutManager(this, 2)
            recyclerView.layoutManager = layoutManager
            recyclerView.isNestedScrollingEnabled = false
            recyclerView.adapter = sleepShopAdapter

            val headerView = LayoutInflater.from(this).inflate(R.layout.item_sleep_header, null)
            sleepShopAdapter.bindToRecyclerView(sleepShopRecycleView)
            headerView.findViewById<TextView>(R.id.title).setText(headerView.resources.getString(R.string.ecg_shop))
            val arrowText = headerView.findViewById<TextView>(R.id.arrowTxt)
            arrowText.visibility = View.VISIBLE
            arrowText.text = "更多商品"
            // Opens MainActivity with a "position" extra of 3 and closes this screen, so back
            // navigation does not return here.
            arrowText.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    startActivity<MainActivity>("position" to 3)
                    finish()
                }
            })
            sleepShopAdapter.addHeaderView(headerView)
            // Each goods entry opens its detail page, keyed by the goods id and name as strings.
            sleepShopAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                val bean = sleepShopAdapter.data[position] as InquiryGoodsInfo
                startActivity<NewShopDetailActivity>("goodsId" to bean.goodsID.toString(), "goodsName" to bean.goodsName.toString())

            }

        }
        run {
            val recyclerView: RecyclerView = sleepInquiryRecycleView
            val layoutManager = LinearLayoutManager(this)
            recyclerView.layoutManager = layoutManager
            recyclerView.addItemDecoration(SpaceItemDecoration(ToastUtils.dp2px(this, 1)))
            recyclerView.isNestedScrollingEnabled = false
            recyclerView.adapter = sleepInquiryAdapter


            val title = LayoutInflater.from(this).inflate(R.layout.item_sleep_header, null)
            sleepInquiryAdapter.bindToRecyclerView(sleepInquiryRecycleView)
            title.findViewById<TextView>(R.id.title).setText(title.resources.getString(R.string.ecg_consult))
            val arrowText = title.findViewById<TextView>(R.id.arrowTxt)
            arrowText.visibility = View.VISIBLE
            arrowText.text = "更多专家"
            // Works the same way as the goods header but passes position 1.
            arrowText.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    startActivity<MainActivity>("position" to 1)
                    finish()
                }
            })
            sleepInquiryAdapter.addHeaderView(title)
            // The doctor's userID is passed as a string to the inquiry detail page.
            sleepInquiryAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                val bean = sleepInquiryAdapter.data[position] as InquiryMemberInfo
                startActivity<DoctorInquiryDetailActivity>("userID" to bean.userID.toString())

            }

        }
    }

    /**
     * A null bean leaves every view and list as it was. isHealth equal to 1 shows the healthy
     * text; any other value shows the abnormal text. The sleep list is reset to the fixed icons
     * each time, whatever the bean holds, while the other three lists are replaced by the response
     * data.
     */
    override fun showEcgIndex(bean: EcgIndexBean?) {
        if (null != bean) {
            this.indexBean = bean
            gradleNum.text = bean.score
            healthyStatusTxt.text=if(bean.isHealth==1) resources.getString(R.string.healthy_heart) else "心电异常"
            avNum.text = bean.hrAvg
            highNum.text = bean.hrMax
            lowNum.text = bean.hrMin
            sleepHealthyAdapter.setNewData(sleepIcons.toList())
            healthyNewsAdapter.setNewData(bean.inquiryBanner)
            sleepShopAdapter.setNewData(bean.inquiryGoodsInfo)
            sleepInquiryAdapter.setNewData(bean.memberInfo)
        }

    }

    /**
     * Reloads the index each time the screen comes back to the front, so data changed on pages
     * opened from here is shown again. The first call happens while refreshing is still true.
     */
    override fun onResume() {
        super.onResume()
        presenter.getEcgIndex()
    }
    override fun onClick(v: View?) {
        // Clicks rejected by ClickFilter are dropped before any routing.
        if (!ClickFilter.isValidClick(v)) return
        when (v?.id) {
            R.id.simple_left_img -> {
                this@EcgActivity.finish()
            }
            R.id.quickLayout -> {
                startActivity<EcgQuickActivity>()
            }
            R.id.hotlerLayout -> {
                // Does not open a screen directly. The request result arrives in
                // showPatientBindList, and because refreshing is usually false by then, the modal
                // dialog shows while it loads.
                presenter.getPatientBindList("7")
            }
        }
    }

    override fun showPatientBindList(bindList: PatientBindListBean?) {
        // A null response, a null list or an empty list all lead to the same toast and the device
        // page.
        if (bindList?.list == null || bindList.list.isEmpty()) {
            ToastUtils.showToast( this@EcgActivity, "请先绑定可以监测此类型的设备")
            startActivity<MineDeviceActivity>()

        } else {
            // The dialog lists the bound devices; the selected position indexes back into the same
            // bindList.list.
            SimpleEchCenterDialogFragment.createBuilder(supportFragmentManager, bindList.list, object : SimpleEchCenterDialogFragment.SelectItemListener {
                override fun onItemSelect(position: Int) {
                    SimpleCenterDialogFragment.dismissDialog()
                    // A device whose isEnable is not 1 only gets a toast. For enabled devices the
                    // checks run in order: a name starting with "T" that is exactly 15 characters
                    // long goes to the Holter screen with its code, name and id, whatever its
                    // platform id. Otherwise platform id 6 opens the clothes screen, 10 opens the
                    // measurement screen, and any other id shows the unsupported toast.
                    if (bindList.list[position].isEnable == 1) {
                        if (bindList.list[position].name.startsWith("T") && bindList.list[position].name.length == 15) {
                            startActivity<EcgHolterActivity>("monitorsCode" to bindList.list[position].monitorsCode, "name" to bindList.list[position].name, "monitorsId" to bindList.list[position].monitorsId)
                        } else if (bindList.list[position].monitors_platefrom_id == 6) {
                            startActivity<ECGClothesActivity>()
                        } else if (bindList.list[position].monitors_platefrom_id == 10) {
                            startActivity<MeasureECGActivity>()
                        } else {
                            ToastUtils.showToast(this@EcgActivity, "此设备暂不支持这类型监测")
                        }
                    } else {
                        ToastUtils.showToast( this@EcgActivity, "此设备暂不支持这类型监测")

                    }
                }
            }).show()
        }
    }

}

/*
 * Activity that shows one medical team's detail screen, driven by a presenter through the
 * TeamDetailContract view callbacks. initView reads "groupId" from the intent extras, attaches
 * itself to the presenter and requests the group info and the team detail. The presenter answers
 * through showGroupInfo, which fills the header and the member row, and showTeamDetail, which
 * fills the service, goods and health news previews. The full lists from the detail are kept for
 * the "more" screens. Tapping a news item stores it in healthBean and requests its text, and
 * showTeamText then opens that text in WebViewActivity.
 */
package com.yf.ymyk.ui.main.inquiry

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hyphenate.helpdesk.easeui.util.IntentBuilder
import com.yf.ymyk.R
import com.yf.ymyk.adapter.NewDoctorGroupAdapter
import com.yf.ymyk.adapter.TeamDetailNewsAdapter
import com.yf.ymyk.adapter.TeamServiceAdapter
import com.yf.ymyk.adapter.TeamShopAdapter
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.MedicalGroupInfoBean
import com.yf.ymyk.bean.TeamDetailInfoBean
import com.yf.ymyk.bean.TeamTextBean
import com.yf.ymyk.ui.doctor.inquirydetail.DoctorInquiryDetailActivity
import com.yf.ymyk.ui.main.inquiry.presenter.TeamDetailPresenter
import com.yf.ymyk.ui.shop.detail.tryvip.NewShopDetailActivity
import com.yf.ymyk.ui.web.WebViewActivity
import com.yf.ymyk.widget.SpaceGridItemDecoration
import com.yf.ymyk.widget.SpaceItemDecoration
import kotlinx.android.synthetic.main.activity_doctor_team_detail.*
import org.jetbrains.anko.startActivity
import unnamed.ClickFilter
import unnamed.DensityUtils
import unnamed.DialogUtils
import unnamed.ImageLoader
import unnamed.ImageLoadOptions
import unnamed.TeamDetailContract
import unnamed.ToastUtils
import unnamed.ToolbarUtils

//团队详情
class DoctorTeamDetailActivity : BaseActivity(), View.OnClickListener, TeamDetailContract.TeamDetailView {

    private val presenter by lazy { TeamDetailPresenter() }
    /**
     * Assigned in the news item click before loadTeamText is requested; showTeamText reads its
     * title, so it must be set before that callback runs.
     */
    private lateinit var healthBean: TeamDetailInfoBean.HealthContentBean
    //团队列表
    private val groupAdapter by lazy { NewDoctorGroupAdapter() }
    //团队服务
    private val serviceAdapter by lazy { TeamServiceAdapter() }
    //健康资讯
    private val newsAdapter by lazy { TeamDetailNewsAdapter() }
    //好物推荐
    private val shopAdapter by lazy { TeamShopAdapter() }
    /**
     * Stays empty until initView reads the extras; every detail and "more" screen receives it as
     * "groupId".
     */
    private var groupId = ""


    /**
     * Preview lists shown on this screen, capped at 2 services, 4 goods and 5 health items in
     * showTeamDetail.
     */
    private val healthContents = mutableListOf<TeamDetailInfoBean.HealthContentBean>()
    private val goods = mutableListOf<TeamDetailInfoBean.GoodsBean>()
    private val services = mutableListOf<TeamDetailInfoBean.ServiceBean>()

    /**
     * Uncapped lists as received, passed whole to MoreDetailActivity.
     */
    private val allHealthContents = mutableListOf<TeamDetailInfoBean.HealthContentBean>()
    private val allGoods = mutableListOf<TeamDetailInfoBean.GoodsBean>()
    private val allServices = mutableListOf<TeamDetailInfoBean.ServiceBean>()
    /**
     * WebViewActivity receives the extras "URL", "data" and "title".
     */
    private fun openWebView(url: String, data: String, title: String) {
        startActivity<WebViewActivity>(
            "URL" to url,
            "data" to data,
            "title" to title
        )
    }

    override fun getLayoutId(): Int = R.layout.activity_doctor_team_detail

    override fun showError(errorMsg: String) {
        ToastUtils.showToast(this, errorMsg)
    }

    /**
     * A null bean changes nothing, so the sections keep their current data and visibility.
     */
    override fun showTeamDetail(bean: TeamDetailInfoBean?) {
        bean?.apply {
            // Previews are cleared before refilling, so a second response replaces the rows rather
            // than appending to them.
            services.clear()
            // Inside apply, a bare goods refers to the bean's property, so the activity's list
            // must be qualified with this@.
            this@DoctorTeamDetailActivity.goods.clear()
            healthContents.clear()
            // Only the first few entries are shown here; the full lists go to MoreDetailActivity
            if (service.isNotEmpty()) {
                allServices.addAll(bean!!.service)
                // Copies only indices 0 and 1, so 5 services give 2 rows.
                for (i in 0 until bean!!.service.size) {
                    if (i < 2)
                        services.add(bean!!.service[i])
                }
                serviceAdapter.setNewData(services)
                // A section with data is shown, and an empty one is hidden completely along with
                // its "more" link.
                ll_service.visibility = View.VISIBLE
            } else {
                ll_service.visibility = View.GONE
            }
            if (goods.isNotEmpty()) {
                allGoods.addAll(bean!!.goods)
                // With 7 goods, indices 0 to 3 are copied, filling two rows of the 2-column shop
                // grid.
                for (i in 0 until bean.goods.size) {
                    if (i < 4)
                        this@DoctorTeamDetailActivity.goods.add(bean.goods[i])
                }
                shopAdapter.setNewData(this@DoctorTeamDetailActivity.goods)
                ll_goods.visibility = View.VISIBLE
            } else {
                ll_goods.visibility = View.GONE
            }
            if (healthContent.isNotEmpty()) {
                allHealthContents.addAll(bean.healthContent)
                for (i in 0 until bean.healthContent.size) {
                    // At most 5 news rows; the tap handler indexes this same list by position.
                    if (i < 5)
                        healthContents.add(bean.healthContent[i])
                }
                newsAdapter.setNewData(healthContents)
                ll_news.visibility = View.VISIBLE
            } else {
                ll_news.visibility = View.GONE
            }
        }
    }

    override fun hideLoading() {
        DialogUtils.dismissLoading(this)
    }

    override fun showLoading() {
        DialogUtils.showLoading(this, resources.getString(R.string.on_loading), false)
    }

    override fun initView() {
        ToolbarUtils.with(this).statusBarColor(R.color.colorPrimary).fitsSystemWindows(false)
            .init()
        // Attached before the load calls below, so the presenter has a view to call back.
        presenter?.attachView(this)

        val intent = intent

        if (intent != null) {
            val bundle = intent.extras

            if (bundle != null) {
                // A missing key gives an empty groupId, and both loads still run with it; without
                // extras nothing is loaded.
                groupId = bundle.getString("groupId") ?: ""
                presenter.loadGroupInfo(groupId)
                presenter.loadTeamDetail(groupId)
            }
        }

        simple_title.text = resources.getString(R.string.team_detail)
        simple_left_img.visibility = View.VISIBLE
        simple_right_img.visibility = View.VISIBLE
        simple_right_img.setImageResource(R.mipmap.icon_service)

        simple_left_img.setOnClickListener(this)
        simple_right_img.setOnClickListener(this)
        tv_more_service.setOnClickListener(this)
        tv_more_shop.setOnClickListener(this)
        tv_more_news.setOnClickListener(this)

        rv_group.layoutManager =
            LinearLayoutManager(
                rv_group.context,
                RecyclerView.HORIZONTAL,
                false
            )
        rv_group.isNestedScrollingEnabled = false
        // Horizontal member row with 1dp spacing converted to pixels for the device.
        rv_group.addItemDecoration(SpaceItemDecoration(DensityUtils.dp2px(rv_group.context, 1f)))
        rv_group.adapter = groupAdapter
        groupAdapter.bindToRecyclerView(rv_group)
        groupAdapter.disableLoadMoreIfNotFullPage()
        groupAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        // The tapped member's userID opens DoctorInquiryDetailActivity.
        groupAdapter.setOnItemClickListener { _, _, position ->
            startActivity<DoctorInquiryDetailActivity>("userID" to groupAdapter.data[position].userID)
        }

        serviceRecycleView.layoutManager = LinearLayoutManager(this)
        serviceRecycleView.addItemDecoration(
            SpaceItemDecoration(ToastUtils.dp2px(this, 10))
        )
        serviceRecycleView.isNestedScrollingEnabled = false
        serviceRecycleView.adapter = serviceAdapter
        serviceAdapter.bindToRecyclerView(serviceRecycleView)
        // A service tap opens the product detail in team mode, passing goodsId and goodsName as
        // strings.
        serviceAdapter.setOnItemClickListener { _, _, pos ->
            var bean = serviceAdapter.data[pos]
            startActivity<NewShopDetailActivity>(
                "isFromTeam" to true,
                "groupId" to groupId,
                "goodsId" to bean.goodsId.toString(),
                "goodsName" to bean.goodsName.toString()
            )
        }

        // A grid with span 1 lays the news out as a single column.
        newsRecycleView.layoutManager = GridLayoutManager(newsRecycleView.context, 1)
        newsRecycleView.addItemDecoration(SpaceGridItemDecoration(ToastUtils.dp2px(this, 10)))
        newsRecycleView.isNestedScrollingEnabled = false
        newsRecycleView.adapter = newsAdapter
        newsAdapter.bindToRecyclerView(newsRecycleView)
        // Remembers the tapped item so showTeamText can use its title once the text arrives.
        newsAdapter.setOnItemClickListener { _, _, pos ->
            healthBean = healthContents[pos]
            presenter.loadTeamText(healthBean.id.toString())
        }

        // Goods appear two per row.
        shopRecycleView.layoutManager = GridLayoutManager(this, 2)
        shopRecycleView.isNestedScrollingEnabled = false
        shopRecycleView.adapter = shopAdapter
        shopAdapter.bindToRecyclerView(shopRecycleView)
        shopAdapter.setOnItemClickListener { _, _, pos ->
            var bean = shopAdapter.data[pos]
            startActivity<NewShopDetailActivity>(
                "isFromTeam" to true,
                "groupId" to groupId,
                "goodsId" to bean.goodsId.toString(),
                "goodsName" to bean.goodsName.toString()
            )
        }
    }

    override fun onClick(v: View?) {
        // Clicks rejected by ClickFilter are dropped before any navigation.
        if (!ClickFilter.isValidClick(v)) {
            return
        }
        when (v?.id) {
            R.id.simple_left_img -> finish()
            // Opens the helpdesk chat built by IntentBuilder for the given service IM number.
            R.id.simple_right_img -> startActivity(
                IntentBuilder(this)
                    .setServiceIMNumber("SERVICE_IM_NUMBER")
                    .build()
            )
            // MoreDetailActivity tells the lists apart by "type": 1 is services, 2 is goods and 3
            // is news, each with its own list key.
            R.id.tv_more_service -> startActivity<MoreDetailActivity>(
                "isFromTeam" to true,
                "groupId" to groupId,
                "type" to 1,
                "service_list" to allServices
            )

            R.id.tv_more_shop -> startActivity<MoreDetailActivity>(
                "isFromTeam" to true,
                "groupId" to groupId,
                "type" to 2,
                "shop_list" to allGoods
            )

            R.id.tv_more_news -> startActivity<MoreDetailActivity>(
                "isFromTeam" to true,
                "groupId" to groupId,
                "type" to 3,
                "news_list" to allHealthContents
            )
        }
    }

    /**
     * Only a non-empty member list updates the screen; its first member fills the header, and the
     * whole list fills the horizontal row.
     */
    override fun showGroupInfo(bean: MedicalGroupInfoBean?) {
        if (bean != null && bean.list.isNotEmpty()) {
            val doctor = bean.list[0]
            ImageLoader.with(this)
                .load("https://files.example/" + doctor.picUrl)
                .apply(ImageLoadOptions.avatarOptions())
                .into(iv_doctor)
            tv_group_name.text = bean?.groupName
            // The group description goes through the view's setContent with a NORMAL buffer type.
            tv_content.setContent(bean?.groupInformation, TextView.BufferType.NORMAL)
            tv_doctor_name.text = doctor?.name
            tv_doctor_office.text = doctor?.deptName
            tv_duty.text = doctor?.memberTitle
            groupAdapter.setNewData(bean?.list)
        }
    }

    override fun showTeamText(bean: TeamTextBean?) {
        // Opens the web view with an empty URL, the fetched text as data and the stored news
        // item's title as the page title.
        openWebView("", bean!!.text, healthBean.title)
    }
}

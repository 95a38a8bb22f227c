/*
 * Shows a "more" list for one of three kinds of item (services, goods or health articles) that
 * arrive as a parcelable list in the launching intent's extras. initView reads "type" to choose
 * which list to fill and which RecyclerView to show. All three RecyclerViews are wired up, but
 * only the chosen one gets data. Service and goods taps open the goods detail screen. An article
 * tap first stores the tapped bean in mHealthBean and asks the presenter for its text, and
 * onTextLoaded then opens a web view titled from that stored bean. The presenter reports progress
 * and errors through showLoading, hideLoading and showError.
 */
package com.yf.ymyk.ui.main.inquiry

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.yf.ymyk.R
import com.yf.ymyk.adapter.TeamDetailNewsAdapter
import com.yf.ymyk.adapter.TeamServiceAdapter
import com.yf.ymyk.adapter.TeamShopAdapter
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.TeamDetailInfoBean
import com.yf.ymyk.bean.TeamTextBean
import com.yf.ymyk.ui.main.inquiry.presenter.MoreDetailPresenter
import com.yf.ymyk.ui.shop.detail.tryvip.NewShopDetailActivity
import com.yf.ymyk.ui.web.WebViewActivity
import com.yf.ymyk.widget.SpaceGridItemDecoration
import com.yf.ymyk.widget.SpaceItemDecoration
import kotlinx.android.synthetic.main.activity_team_more_detail.*
import unnamed.ClickFilter
import unnamed.DialogUtils
import unnamed.MoreDetailContract
import unnamed.ToolbarUtils
import unnamed.dp2px
import unnamed.showToast

/**
 *Desc 更多 查看
 */
class MoreDetailActivity : BaseActivity(), MoreDetailContract.View, View.OnClickListener {

    private val presenter: MoreDetailPresenter by lazy { MoreDetailPresenter() }
    private val serviceAdapter: TeamServiceAdapter by lazy { TeamServiceAdapter() }
    private val newsAdapter: TeamDetailNewsAdapter by lazy { TeamDetailNewsAdapter() }
    private val shopAdapter: TeamShopAdapter by lazy { TeamShopAdapter() }
    private var fromTeam: Boolean = false
    private var groupId: String = ""
    /**
     * Assigned only by an article tap and read in onTextLoaded, so a text result must always
     * follow a tap, or the lateinit read throws.
     */
    private lateinit var mHealthBean: TeamDetailInfoBean.HealthContentBean
    private var newsList = mutableListOf<TeamDetailInfoBean.HealthContentBean>()
    private var shopList = mutableListOf<TeamDetailInfoBean.GoodsBean>()
    private var serviceList = mutableListOf<TeamDetailInfoBean.ServiceBean>()
    /**
     * The default of 1 is replaced by bundle.getInt, which gives 0 when the key is absent; then no
     * branch matches and every list stays empty.
     */
    private var type = 1//1服务， 2商品  3新闻

    override fun showError(errorMsg: String) {
        showToast(this, errorMsg)

    }

    override fun hideLoading() {
        DialogUtils.hideDialog(this)
    }

    override fun showLoading() {
        DialogUtils.showDialog(this, getString(R.string.on_loading), false)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_team_more_detail
    }

    override fun initView() {
        ToolbarUtils.with(this).statusBarView(R.color.colorPrimary)
            .autoDarkModeEnable(false).init()

        // Attached before any list can be tapped, so the presenter has a view when loadTeamText
        // answers.
        presenter.attachView(this)

        intent?.extras?.also { bundle ->
            fromTeam = bundle.getBoolean("isFromTeam")
            // A missing group id becomes an empty string, so the value forwarded in click extras
            // is never null.
            groupId = bundle.getString("groupId") ?: ""
            type = bundle.getInt("type")

            when (type) {
                1 -> {
                    // The extra for the chosen type must be present, because a null list cannot be
                    // cast to the non-null MutableList.
                    val subList =
                        bundle.getParcelableArrayList<TeamDetailInfoBean.ServiceBean>("service_list") as MutableList<TeamDetailInfoBean.ServiceBean>
                    // Copied into the field list, which setNewData later hands to the adapter as
                    // its data.
                    serviceList.addAll(subList)
                    serviceRecycleView.visibility = View.VISIBLE
                }
                2 -> {
                    val subList =
                        bundle.getParcelableArrayList<TeamDetailInfoBean.GoodsBean>("shop_list") as MutableList<TeamDetailInfoBean.GoodsBean>
                    shopList.addAll(subList)
                    shopRecycleView.visibility = View.VISIBLE
                }
                3 -> {
                    val subList =
                        bundle.getParcelableArrayList<TeamDetailInfoBean.HealthContentBean>("news_list") as MutableList<TeamDetailInfoBean.HealthContentBean>
                    newsList.addAll(subList)
                    newsRecycleView.visibility = View.VISIBLE
                }
            }
        }

        simple_title.text = "更多"
        simple_left_img.visibility = View.VISIBLE

        simple_left_img.setOnClickListener(this)
        simple_right_img.setOnClickListener(this)

        serviceRecycleView.let { rv ->
            rv.layoutManager = LinearLayoutManager(this)
            rv.addItemDecoration(SpaceItemDecoration(dp2px(this, 10)))
            rv.isNestedScrollingEnabled = false
            rv.adapter = serviceAdapter
            serviceAdapter.bindToRecyclerView(serviceRecycleView)
            // The position indexes the adapter's data, which is serviceList once setNewData has
            // run below.
            serviceAdapter.setOnItemClickListener { _, _, position ->
                val bean: TeamDetailInfoBean.ServiceBean =
                    serviceAdapter.data[position] as TeamDetailInfoBean.ServiceBean
                // Forwards the team flag and group id read from the extras, along with the tapped
                // item's id and name as strings.
                toActivity(
                    NewShopDetailActivity::class.java,
                    mapOf(
                        "isFromTeam" to fromTeam,
                        "groupId" to groupId,
                        "goodsId" to bean.goodsId.toString(),
                        "goodsName" to bean.goodsName.toString()
                    )
                )
            }
            serviceAdapter.setNewData(serviceList)
        }

        newsRecycleView.let { rv ->
            rv.layoutManager = GridLayoutManager(rv.context, 1)
            rv.addItemDecoration(SpaceGridItemDecoration(dp2px(this, 10)))
            rv.isNestedScrollingEnabled = false
            rv.adapter = newsAdapter
            newsAdapter.bindToRecyclerView(newsRecycleView)
            newsAdapter.setOnItemClickListener { _, _, position ->
                mHealthBean = newsList[position]
                presenter.loadTeamText(mHealthBean.id.toString())
            }
            newsAdapter.setNewData(newsList)
        }

        shopRecycleView.let { rv ->
            rv.layoutManager = GridLayoutManager(this, 2)
            rv.isNestedScrollingEnabled = false
            rv.adapter = shopAdapter
            shopAdapter.bindToRecyclerView(shopRecycleView)
            shopAdapter.setOnItemClickListener { _, _, position ->
                val bean: TeamDetailInfoBean.GoodsBean =
                    shopAdapter.data[position] as TeamDetailInfoBean.GoodsBean
                toActivity(
                    NewShopDetailActivity::class.java,
                    mapOf(
                        "isFromTeam" to fromTeam,
                        "groupId" to groupId,
                        "goodsId" to bean.goodsId.toString(),
                        "goodsName" to bean.goodsName.toString()
                    )
                )
            }
            shopAdapter.setNewData(shopList)
        }
    }

    override fun onClick(v: View?) {
        // ClickFilter.prevention returning false drops the click before any id is checked.
        if (!ClickFilter.prevention(v)) return
        when (v?.id) {
            R.id.simple_left_img -> finish()
        }
    }

    /**
     * The bean must be non-null. The page title comes from the most recently tapped article, not
     * from the response.
     */
    override fun onTextLoaded(bean: TeamTextBean?) {
        this@MoreDetailActivity.openWebView(
            "",
            bean!!.text, mHealthBean.title
        )
    }

    // Opens the web page screen with the given URL, HTML data and title
    private fun openWebView(url: String, data: String, title: String) {
        // Passes an empty URL, so WebViewActivity receives the page content through "data"
        // instead.
        toActivity(
            WebViewActivity::class.java,
            mapOf(
                "URL" to url,
                "data" to data,
                "title" to title
            )
        )
    }

}

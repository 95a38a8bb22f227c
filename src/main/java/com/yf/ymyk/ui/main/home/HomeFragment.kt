package com.yf.ymyk.ui.main.home

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yf.ymyk.R
import com.yf.ymyk.adapter.HomeActivityAdapter
import com.yf.ymyk.adapter.HomeHealthyBannerAdapter
import com.yf.ymyk.adapter.HomePopularScienceAdapter
import com.yf.ymyk.base.BaseFragment
import com.yf.ymyk.bean.HealthBanner
import com.yf.ymyk.bean.IndexBean
import com.yf.ymyk.bean.MessageUnReadBean
import com.yf.ymyk.ui.message.MessageCenterActivity
import com.yf.ymyk.ui.web.WebViewActivity
import com.yf.ymyk.widget.SpaceItemDecoration
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import unnamed.ClickFilter
import unnamed.DensityUtils
import unnamed.HomeContract
import unnamed.ToastUtils
import unnamed.ToolbarUtils

/**
 * 首页：健康轮播、活动图、健康科普（index/detail），消息入口带未读标记，一键呼救。
 */
class HomeFragment : BaseFragment(), HomeContract.HomeView, View.OnClickListener {

    private val presenter by lazy { HomePresenter() }

    private val bannerAdapter by lazy { HomeHealthyBannerAdapter(mutableListOf()) }
    private val activityAdapter by lazy { HomeActivityAdapter() }
    private val scienceAdapter by lazy { HomePopularScienceAdapter() }

    override fun getLayoutId(): Int = R.layout.fragment_home

    override fun initView() {
        presenter.attachView(this)
        ToolbarUtils.setupToolbar(this, requireView().findViewById(R.id.toolbar))
        requireView().findViewById<ImageView>(R.id.iv_message).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_alarm).setOnClickListener(this)

        val banner = requireView().findViewById<Banner<HealthBanner, HomeHealthyBannerAdapter>>(R.id.banner)
        banner.setAdapter(bannerAdapter)
            .addBannerLifecycleObserver(viewLifecycleOwner)
            .setIndicator(CircleIndicator(banner.context))
        bannerAdapter.onClickListener = { position ->
            val item = bannerAdapter.getData(position)
            openWeb(item.jumpurl, "", "")
        }

        requireView().findViewById<RecyclerView>(R.id.activityRecyclerView).run {
            layoutManager = GridLayoutManager(context, 2)
            isNestedScrollingEnabled = false
            adapter = activityAdapter
        }
        activityAdapter.bindToRecyclerView(requireView().findViewById(R.id.activityRecyclerView))
        activityAdapter.setOnItemClickListener { _, _, position ->
            openWeb(activityAdapter.data[position].jumpurl, "", "")
        }

        requireView().findViewById<RecyclerView>(R.id.scienceRecyclerView).run {
            layoutManager = LinearLayoutManager(context)
            isNestedScrollingEnabled = false
            addItemDecoration(SpaceItemDecoration(DensityUtils.dp2px(context, 1f)))
            adapter = scienceAdapter
        }
        scienceAdapter.bindToRecyclerView(requireView().findViewById(R.id.scienceRecyclerView))
        scienceAdapter.setOnItemClickListener { _, _, position ->
            val item = scienceAdapter.data[position]
            openWeb(item.jumpurl, item.text, item.title)
        }
    }

    override fun loadData() {
        presenter.loadIndex()
    }

    override fun onResume() {
        super.onResume()
        presenter.loadUnreadMessages()
    }

    /**
     * The web page screen shows url, or when there is none the HTML text given as data; with
     * neither there is nothing to open.
     */
    private fun openWeb(url: String?, data: String?, title: String?) {
        if (url.isNullOrEmpty() && data.isNullOrEmpty()) return
        startActivity<WebViewActivity>("URL" to (url ?: ""), "data" to (data ?: ""), "title" to (title ?: ""))
    }

    override fun onClick(v: View?) {
        if (!ClickFilter.isValidClick(v)) return
        when (v?.id) {
            R.id.iv_message -> startActivity<MessageCenterActivity>()
            R.id.tv_alarm -> presenter.loadHomeText()
        }
    }

    /**
     * Each list the server leaves out stays as it was (Gson leaves it null).
     */
    override fun onIndexLoaded(indexBean: IndexBean?) {
        indexBean ?: return
        indexBean.healthBanner?.let { bannerAdapter.replaceDatas(it) }
        indexBean.activityBanner?.let { activityAdapter.setNewData(it) }
        indexBean.healthContent?.let { scienceAdapter.setNewData(it) }
    }

    override fun onUnreadMessages(unReadBean: MessageUnReadBean?) {
        unReadBean ?: return
        requireView().findViewById<View>(R.id.view_unread).visibility =
            if (unReadBean.messageFlag != 0) View.VISIBLE else View.GONE
    }

    override fun onHomeTextLoaded(text: String?) {
        text?.let { ToastUtils.showToast(context, it) }
    }

    companion object {
        fun newInstance(type: Int): HomeFragment {
            val fragment = HomeFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }
}

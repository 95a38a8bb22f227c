/*
 * Shows goods types as swipeable tabs. initView picks the title and tab mode from clickPosition
 * and asks the presenter for the titles of that category. showDeviceTitles then builds one
 * HealthDeviceFragment for each returned entry and sets a ViewPager2 adapter over them. It then
 * links the tabs to the pages with TabTitleStrategy.
 */
package com.yf.ymyk.ui.main.newshop

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.yf.ymyk.R
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.HealthDeviceBean
import com.yf.ymyk.bean.HealthDeviceTitleBean
import com.yf.ymyk.ui.main.newshop.presenter.HealthDevicePresenter
import kotlinx.android.synthetic.main.activity_health_device.*
import unnamed.ClickFilter
import unnamed.DialogUtils
import unnamed.HealthDeviceContract
import unnamed.ToastUtils
import unnamed.ToolbarUtils

class HealthDeviceActivity : BaseActivity(), HealthDeviceContract.View, View.OnClickListener {
    override fun showError(errorMsg: String) = super<HealthDeviceContract.View>.showError(errorMsg)

    /**
     * Filled in showDeviceTitles in the same order as the tab titles, so page i and tab i refer to
     * the same entry. Later calls append to the list instead of replacing it.
     */
    private val fragments: MutableList<Fragment> = ArrayList()
    private val presenterLazy by lazy(HealthPresenterFactory)

    /**
     * Defaults to 1. An extras bundle without the key makes getInt return 0, which selects the
     * second title and fixed tabs.
     */
    private var clickPosition = 1

    override fun getLayoutId(): Int = R.layout.activity_health_device

    private val presenter: HealthDevicePresenter
        get() = presenterLazy

    override fun showLoading() {
        DialogUtils.show(this, getString(R.string.on_loading), false)
    }

    override fun hideLoading() {
        DialogUtils.dismiss(this)
    }

    override fun showToast(errorMsg: String) {
        ToastUtils.show(this, errorMsg)
    }

    override fun initView() {

        intent?.extras?.let {
            clickPosition = it.getInt("clickPosition")
        }
        if (clickPosition == 1) {
            simple_title.text = "健康设备"
            health_tab_layout.tabMode = TabLayout.MODE_SCROLLABLE
        } else {
            simple_title.text = "健康套餐"
            health_tab_layout.tabMode = TabLayout.MODE_FIXED
        }

        simple_left_img.visibility = View.VISIBLE
        simple_left_img.setOnClickListener(this)

        presenter.attachView(this)
        // The position is sent as text, so 1 becomes "1".
        presenter.loadDeviceTitles(clickPosition.toString())
    }

    override fun initStatusBar() {
        ToolbarUtils.with(this)
            .statusBarColor(R.color.whiteBar)
            .statusBarDarkFont(true).navigationBarColor(android.R.color.white).navigationBarDarkIcon(true).init()
    }

    override fun onClick(v: View?) {
        if (!ClickFilter.isValid(v)) return
        when (v?.id) {
            com.yf.yyb.R.id.simple_left_img -> finish()
        }
    }

    override fun showDeviceTitles(bean: HealthDeviceTitleBean?) {
        viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        val titles = mutableListOf<String>()
        // Needs a non-null bean. Each list entry supplies a tab title and a fragment built from
        // its goods_type and clickPosition.
        bean!!.list.forEach {
            titles.add(it.type_name)
            val fragment = HealthDeviceFragment.newInstance(it.goods_type, clickPosition)
            fragments.add(fragment)
        }
        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = fragments.size
            // Returns the prebuilt instance for each position instead of creating a new one.
            override fun createFragment(position: Int): Fragment = fragments[position]
        }
        // Keeps one page created on each side of the current page.
        viewPager.offscreenPageLimit = 1
        TabLayoutMediator(health_tab_layout, viewPager, TabTitleStrategy(titles)).attach()
    }

    override fun showDevices(bean: HealthDeviceBean?) {

    }

}

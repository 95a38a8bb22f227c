/*
 * Shows a screen of device-category tabs, each page backed by a DeviceListFragment. initView sets
 * up the toolbar, attaches itself to DeviceTabPresenter and asks it to load the tabs. The
 * presenter then calls back showLoading, dismissLoading, showError or showTabs. showTabs builds
 * one fragment and one title per entry, hands them to a pager adapter, and uses two listeners to
 * keep the tab strip and the pager in step. The search icon opens SearchActivity with a
 * fragmentType extra, and the back icon closes the screen.
 */
package com.yf.ymyk.ui.device.tab

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.yf.ymyk.R
import com.yf.ymyk.adapter.SimpleTabAdapter
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.DeviceTabBean
import com.yf.ymyk.ui.device.tab.list.DeviceListFragment
import com.yf.ymyk.ui.search.SearchActivity
import java.io.Serializable
import kotlinx.android.synthetic.main.activity_device_tab.*
import unnamed.ClickFilter
import unnamed.DeviceTabContract
import unnamed.DialogUtils
import unnamed.ToastUtils
import unnamed.ToolbarUtils
import com.flyco.tablayout.listener.OnTabSelectListener

class DeviceTabActivity : BaseActivity(), View.OnClickListener, DeviceTabContract.View {

    /**
     * Created lazily on first use, which is the attachView call in initView, so it exists before
     * loadDeviceTabs runs.
     */
    private val presenter: DeviceTabPresenter by lazy { DeviceTabPresenter() }

    override fun getLayoutId(): Int {
        return R.layout.activity_device_tab
    }

    override fun showError(errorMsg: String) {
        ToastUtils.showToast(this, errorMsg)
    }

    override fun dismissLoading() {
        DialogUtils.dismissLoading(this)
    }

    override fun initStatusBar() {
        ToolbarUtils.with(this)
            .statusBarColor(R.color.whiteBar)
            .statusBarDarkFont(true)
            .navigationBarColor(android.R.color.white)
            .navigationBarDarkIcon(true)
            .init()
    }

    /**
     * Shares dismissLoading's body, so both contract methods end in DialogUtils.dismissLoading.
     */
    override fun hideLoading() = dismissLoading()

    override fun showLoading() {
        DialogUtils.showLoading(this, getString(R.string.on_loading), false)
    }

    override fun initView() {
        // Attaching must come before loadDeviceTabs, because the presenter reaches this screen
        // only through its view reference and skips every callback while that reference is null.
        presenter.attachView(this)
        simple_left_img.visibility = View.VISIBLE
        simple_title.text = "添加设备"
        simple_left_img.setOnClickListener(this)
        include.setBackgroundColor(ContextCompat.getColor(this, R.color.whiteBar))
        simple_right_img.visibility = View.VISIBLE
        simple_right_img.setImageResource(R.mipmap.ic_search_white)
        simple_right_img.setOnClickListener(this)
        presenter.loadDeviceTabs()
    }

    override fun onClick(v: View?) {
        // ClickFilter.isValid decides whether this click is acted on; a rejected click does
        // nothing.
        if (!ClickFilter.isValid(v)) {
            return
        }
        when (v?.id) {
            com.yf.yyb.R.id.simple_left_img -> {
                finish()
            }
            com.yf.yyb.R.id.simple_right_img -> {
                // Extras are collected as name/value pairs so the loop below can choose the
                // putExtra overload for each one; the only entry here is fragmentType =
                // "DeviceSearchFragment".
                val extras = ArrayList<Pair<String, Any?>>()
                extras.add("fragmentType" to "DeviceSearchFragment")
                val intent = Intent(this, SearchActivity::class.java)
                // Copies each extra into the intent by its runtime type
                for ((name, value) in extras) {
                    // Branches are tried top to bottom. A String hits the String overload before
                    // CharSequence, and an Array or ArrayList is cast to Serializable ahead of the
                    // general Serializable branch. A null value matches no branch and is skipped.
                    when (value) {
                        is Int -> intent.putExtra(name, value)
                        is Byte -> intent.putExtra(name, value)
                        is Char -> intent.putExtra(name, value)
                        is Short -> intent.putExtra(name, value)
                        is Boolean -> intent.putExtra(name, value)
                        is Long -> intent.putExtra(name, value)
                        is Float -> intent.putExtra(name, value)
                        is Double -> intent.putExtra(name, value)
                        is String -> intent.putExtra(name, value)
                        is CharSequence -> intent.putExtra(name, value)
                        is Parcelable -> intent.putExtra(name, value)
                        is Array<*> -> intent.putExtra(name, value as Serializable)
                        is ArrayList<*> -> intent.putExtra(name, value as Serializable)
                        is Serializable -> intent.putExtra(name, value)
                        is BooleanArray -> intent.putExtra(name, value)
                        is ByteArray -> intent.putExtra(name, value)
                        is ShortArray -> intent.putExtra(name, value)
                        is CharArray -> intent.putExtra(name, value)
                        is IntArray -> intent.putExtra(name, value)
                        is LongArray -> intent.putExtra(name, value)
                        is FloatArray -> intent.putExtra(name, value)
                        is DoubleArray -> intent.putExtra(name, value)
                        is Bundle -> intent.putExtra(name, value)
                        is Intent -> intent.putExtra(name, value as Parcelable)
                        else -> Unit
                    }
                }
                startActivity(intent)
            }
        }
    }

    override fun showTabs(bean: DeviceTabBean?) {
        // Null or empty data leaves the pager without an adapter, so no tabs appear.
        if (bean != null && bean.list.isNotEmpty()) {
            // Titles and fragments are filled at the same index, so tab i shows data.name and
            // pages to the fragment for that entry's monitorType; a list of 3 entries gives 3
            // titles and 3 fragments.
            val titles = arrayOfNulls<String>(bean.list.size)
            val fragmentList = ArrayList<DeviceListFragment>()
            for (i in 0 until bean.list.size) {
                val data = bean.list.get(i)
                fragmentList.add(DeviceListFragment.newInstance(data.monitorType))
                titles[i] = data.name
            }
            // Tapping a tab moves the pager with no scroll animation; reselecting a tab does
            // nothing.
            tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
                override fun onTabReselect(position: Int) {

                }

                override fun onTabSelect(position: Int) {
                    viewPager.setCurrentItem(position, false)
                }

            })
            viewPager.adapter = SimpleTabAdapter(titles, fragmentList, supportFragmentManager)
            // The adapter is set first, so the tab strip binds to a pager that already has its
            // pages and titles.
            tabLayout.setViewPager(viewPager)
            viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // Swiping updates the selected tab; together with onTabSelect above, the strip and
                // the pager stay in step whichever one the user moves.
                override fun onPageSelected(position: Int) {
                    tabLayout.currentTab = position
                }
            })
            // Opens on the first tab.
            viewPager.setCurrentItem(0)
        }
    }

}

/*
 * Hosts the current and history combo lists as two MyComboFragment pages in a ViewPager paired
 * with a SegmentTabLayout. Tab taps switch pages without animation, and page changes move the tab
 * highlight back, so the two stay in step through their listeners. The start page comes from the
 * launching intent's "position" extra and is applied only after the adapter and both listeners are
 * in place.
 */
package com.yf.ymyk.ui.mycombo

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.flyco.tablayout.SegmentTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.yf.ymyk.R
import com.yf.ymyk.adapter.SimpleTabAdapter
import com.yf.ymyk.base.BaseActivity
import androidx.viewpager.widget.ViewPager
import unnamed.ClickFilter
import unnamed.setupToolbar

class MyComboActivity : BaseActivity(), View.OnClickListener {

    private val titles = arrayOf("当前套餐", "历史套餐")

    /**
     * Index of the visible page; it is seeded from the intent extra, then kept current by
     * onPageSelected.
     */
    private var currentPosition = 0

    private val fragments: MutableList<Fragment> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.activity_my_combo
    }

    override fun initView() {
        setupToolbar(findViewById(R.id.toolbar))
        findViewById<ImageView>(R.id.simple_left_img).visibility = View.VISIBLE
        findViewById<TextView>(R.id.simple_title).text = resources.getString(R.string.my_combo)
        findViewById<ImageView>(R.id.simple_left_img).setOnClickListener(this)
        // A missing intent, missing extras or missing key all fall back to page 0.
        currentPosition = intent?.extras?.getInt("position", 0) ?: 0

        // Builds one fragment per title, passing 1 and 2 as both status and type, so page 0 gets
        // type 1 and page 1 gets type 2; this list's order must match titles.
        for (i in 1..titles.size) {
            fragments.add(MyComboFragment.newInstance(i, i))
        }

        findViewById<SegmentTabLayout>(R.id.tabLayout).setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // The false argument jumps straight to the page instead of scrolling through it.
                findViewById<ViewPager>(R.id.viewPager).setCurrentItem(position, false)
            }

            override fun onTabReselect(position: Int) {
            }
        })

        findViewById<ViewPager>(R.id.viewPager).adapter = SimpleTabAdapter(titles, fragments, supportFragmentManager)
        findViewById<SegmentTabLayout>(R.id.tabLayout).setTabData(titles)
        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                currentPosition = position
                findViewById<SegmentTabLayout>(R.id.tabLayout).currentTab = position
            }
        })
        // This runs after the adapter and page listener are set, so the requested page exists; a
        // position of 1 changes the page and onPageSelected then moves the tab highlight too.
        findViewById<ViewPager>(R.id.viewPager).currentItem = currentPosition
    }

    override fun onClick(v: View?) {
        // When ClickFilter.check returns false, the click is dropped before any action runs.
        if (!ClickFilter.check(v)) return
        when (v?.id) {
            com.yf.yyb.R.id.simple_left_img -> {
                finish()
            }
        }
    }
}

/*
 * Shows a three-tab coupon screen in which a segmented tab bar and a view pager keep each other in
 * step. initView reads an optional start index from the launching intent and builds one page per
 * title. It then links tab selection to the pager and page selection back to the tab bar, and
 * finally moves the pager to the stored index. Clicks are passed through ClickFilter and then
 * handled by view id.
 */
package com.yf.ymyk.ui.coupon

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SegmentTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.cynovex.basemvp.widget.WithClearEditText
import com.yf.ymyk.R
import com.yf.ymyk.adapter.SimpleTabAdapter
import com.yf.ymyk.base.BaseActivity
import unnamed.ClickFilter

class CouponActivity : BaseActivity(), View.OnClickListener {
    private val fragments: MutableList<Fragment> = arrayListOf()
    private var titles = arrayOf("全部", "待使用", "已使用")
    /**
     * Starting tab index. It stays 0 when the intent has no "position" extra, because
     * Bundle.getInt returns 0 for a missing key, and onPageSelected keeps it current afterwards.
     */
    private var position: Int = 0

    override fun initView() {
        intent?.extras?.run {
            position = getInt("position")
        }
        findViewById<ImageView>(R.id.simple_left_img).visibility = View.VISIBLE
        findViewById<TextView>(R.id.simple_title).text = resources.getString(R.string.discount_coupon)
        findViewById<ImageView>(R.id.simple_left_img).setOnClickListener(this)
        // Adds one page per title, so indices 0, 1 and 2 become each fragment's status argument.
        titles.indices.forEach {
            fragments.add(CouponFragment.newInstance(it))
        }
        findViewById<SegmentTabLayout>(R.id.tabLayout).setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Passing false switches pages at once, with no scroll animation.
                findViewById<ViewPager>(R.id.viewPager).setCurrentItem(position, false)
            }

            override fun onTabReselect(position: Int) {

            }
        })
        // The adapter must be set before currentItem is assigned, because ViewPager ignores a
        // current item while it has no adapter.
        findViewById<ViewPager>(R.id.viewPager).adapter = SimpleTabAdapter(titles, fragments, supportFragmentManager)
        findViewById<SegmentTabLayout>(R.id.tabLayout).setTabData(titles)
        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
            override fun onPageSelected(position: Int) {
                // The qualifier is needed because the callback parameter shadows the field of the
                // same name.
                this@CouponActivity.position = position
                findViewById<SegmentTabLayout>(R.id.tabLayout).currentTab = position
            }
        })
        // For example, a start index of 2 opens the third tab, and the resulting onPageSelected
        // moves the tab bar to match. An index of 0 fires no change, and none is needed.
        findViewById<ViewPager>(R.id.viewPager).currentItem = position
    }

    override fun onClick(v: View?) {
        // A click that ClickFilter rejects is dropped.
        if (!ClickFilter.check(v))
            return
        when (v?.id) {
            com.yf.yyb.R.id.simple_left_img -> {
                finish()
            }
        }
    }

    fun getSearchEditText(): WithClearEditText = findViewById<WithClearEditText>(R.id.search)

    override fun toString(): String {
        return super.toString()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_coupon
    }
}

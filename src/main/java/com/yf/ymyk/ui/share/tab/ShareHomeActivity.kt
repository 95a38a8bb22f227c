/*
 * Hosts two pages, share and accept, in a ViewPager and keeps the two tab TextViews' selected
 * state in step with the visible page. Swiping reaches updateTabSelection through onPageSelected.
 * Tapping a tab calls updateTabSelection and then sets currentItem, which also reports the page
 * change. updateTabSelection always clears both tabs before selecting one, so exactly one tab ends
 * up selected.
 */
package com.yf.ymyk.ui.share.tab

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.yf.ymyk.R
import com.yf.ymyk.adapter.SimpleTabAdapter
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.ui.share.fragment.ShareTabOneFragment
import com.yf.ymyk.ui.share.fragment.ShareTabTwoFragment
import kotlinx.android.synthetic.main.activity_share_home.*
import unnamed.ClickFilter

class ShareHomeActivity : BaseActivity(), View.OnClickListener {

    /**
     * Order must match fragments: index 0 is share, index 1 is accept.
     */
    private val tabTitles = arrayOf("共享", "接受")

    private val fragments = ArrayList<Fragment>()

    override fun getLayoutId(): Int { return R.layout.activity_share_home }

    override fun initView() {
        findViewById<ImageView>(R.id.simple_left_img).setOnClickListener(this)
        findViewById<TextView>(R.id.shareTab).setOnClickListener(this)
        findViewById<TextView>(R.id.acceptTab).setOnClickListener(this)

        // The arguments 0 and 1 equal the pages' positions in the pager.
        fragments.add(ShareTabOneFragment.newInstance(0))
        fragments.add(ShareTabTwoFragment.newInstance(1))
        viewPager.adapter = SimpleTabAdapter(tabTitles, fragments, supportFragmentManager)

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                updateTabSelection(position)
            }
        })

        viewPager.currentItem = 0
        // The pager already starts at item 0, so setting it reports no page change and the tab
        // state is set directly here.
        updateTabSelection(0)
    }

    override fun onClick(v: View?) {
        if (!ClickFilter.check(v)) return
        when (v?.id) {
            R.id.simple_left_img -> finish()
            R.id.shareTab -> {
                // Tapping the tab that is already selected does nothing.
                if (shareTab.isSelected) return
                updateTabSelection(0)
                viewPager.currentItem = 0
            }
            R.id.acceptTab -> {
                if (acceptTab.isSelected) return
                updateTabSelection(1)
                viewPager.currentItem = 1
            }
            else -> {}
        }
    }

    /**
     * Index 0 selects the share tab, and any other index selects the accept tab.
     */
    private fun updateTabSelection(index: Int) {
        clearTabSelection()
        if (index == 0) {
            shareTab.isSelected = true
        } else {
            acceptTab.isSelected = true
        }
    }

    private fun clearTabSelection() {
        shareTab.isSelected = false
        acceptTab.isSelected = false
    }
}

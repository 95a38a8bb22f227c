/*
 * Hosts two conversation list pages in a ViewPager2 under a TabLayout. The left image button
 * closes the activity. Each page is a ConversationListFragment created with its own order type.
 * The tab titles are matched to the pages by index.
 */
package com.yf.ymyk.ui.chat.converstation

import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.yf.ymyk.R
import com.yf.ymyk.adapter.ItemPagerAdapter
import com.yf.ymyk.base.BaseActivity

/**
 * 会话
 */
class ConversationListActivity : BaseActivity() {
    private val tabTitles = arrayOf("图文", "视频")

    override fun getLayoutId(): Int {
        return R.layout.activity_conversation_list
    }

    override fun initView() {
        val simpleLeftImg = findViewById<ImageView>(R.id.simple_left_img)
        simpleLeftImg.setOnClickListener {
            finish()
        }

        // 设置ViewPager2
        val fragments = ArrayList<Fragment>()
        // The page order must match tabTitles. Index 0 (order type 1) is labelled "图文" and index 1
        // (order type 2) is labelled "视频".
        fragments.add(ConversationListFragment.newInstance(1))
        fragments.add(ConversationListFragment.newInstance(2))
        val adapter = ItemPagerAdapter(this, fragments)

        findViewById<ViewPager2>(R.id.viewPager2).adapter = adapter
        // With only two pages, a limit of 1 keeps both fragments created while the user switches
        // between them.
        findViewById<ViewPager2>(R.id.viewPager2).offscreenPageLimit = 1

        // 将TabLayout与ViewPager2绑定
        TabLayoutMediator(findViewById<TabLayout>(R.id.tabLayout), findViewById<ViewPager2>(R.id.viewPager2), object : TabLayoutMediator.TabConfigurationStrategy {
            override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                tab.text = tabTitles[position]
            }
        }).attach()

    }

}

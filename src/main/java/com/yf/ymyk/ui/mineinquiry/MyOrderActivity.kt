/*
 * Hosts the order tabs: the intent extras pick the starting tab and an order type, and type 2
 * switches to a five-title set. initView builds one MyOrderFragment per title and hands both lists
 * to SimpleTabAdapter. Two listeners keep the tab strip and the ViewPager in step. The back and
 * invoice buttons share onClick, and other classes can read the current page and the search field.
 */
package com.yf.ymyk.ui.mineinquiry

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.listener.OnTabSelectListener
import com.cynovex.basemvp.widget.WithClearEditText
import com.yf.ymyk.R
import com.yf.ymyk.adapter.SimpleTabAdapter
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.ui.invoice.OpenInvoiceActivity
import com.yf.ymyk.ui.mineinquiry.tab.MyOrderFragment
import kotlinx.android.synthetic.main.activity_mine_inquiry.*
import unnamed.ClickFilter

//我的问诊 与 我的开方
class MyOrderActivity : BaseActivity(), View.OnClickListener {
    /**
     * Starts as the intent's position extra and then follows every page change, so position
     * reports the page that is showing.
     */
    private var initialPosition = 0

    //orderType 1.开方 2.购药
    private var orderType = 0
    internal val fragments: MutableList<Fragment> = ArrayList()
    internal var titles = arrayOf("全部", "待支付", "进行中", "已完成")

    override fun getLayoutId(): Int {
        return R.layout.activity_mine_inquiry
    }

    override fun initView() {
        intent?.let {
            it.extras?.let {
                initialPosition = it.getInt("position")
                orderType = it.getInt("type")
                if (orderType == 2) {
                    titles = arrayOf("全部", "待支付", "待发货", "待收货", "已完成")
                }
            }
        }

        iv_back.setOnClickListener(this)
        tv_open_invoice.setOnClickListener(this)

        // For type 2, the tab index is mapped to the status passed to the fragment: tabs 0 and 1
        // keep their index, tab 2 gets 4, tab 3 gets 5 and tab 4 gets 3. Other types pass the
        // index unchanged. Either way, fragments and titles line up one to one.
        for (i in titles.indices) {
            if (orderType == 2) {
                when(i){
                    0,1-> fragments.add(MyOrderFragment.newInstance(i, orderType))
                    2->fragments.add(MyOrderFragment.newInstance(4, orderType))
                    3->fragments.add(MyOrderFragment.newInstance(5, orderType))
                    4->fragments.add(MyOrderFragment.newInstance(3, orderType))
                }
            }else{
                fragments.add(MyOrderFragment.newInstance(i, orderType))
            }
        }
        // A tab tap moves the pager without animation, and the page listener below moves the tab
        // to match when the user swipes.
        tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                viewPager.setCurrentItem(position, false)
            }

            override fun onTabReselect(position: Int) {

            }
        })
        viewPager.adapter = SimpleTabAdapter(titles, fragments, supportFragmentManager)
        tabLayout.setTabData(titles)

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                initialPosition = position
                tabLayout.currentTab = position
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        // Runs after the adapter and the page listener are in place. A missing position extra
        // leaves the pager on page 0.
        viewPager.currentItem = initialPosition
    }

    override fun onClick(v: View?) {
        // A click goes on to the id switch only when ClickFilter.isFastClick(v) returns true.
        if (!ClickFilter.isFastClick(v)) {
            return
        }
        when (v?.id) {
            com.yf.yyb.R.id.iv_back -> finish()
            com.yf.yyb.R.id.tv_open_invoice -> startActivity(Intent(this, OpenInvoiceActivity::class.java))
        }
    }

    /**
     * Reads initialPosition, which tracks the selected page rather than only the starting page.
     */
    val position: Int
        get() = initialPosition

    fun getSearchView(): WithClearEditText {
        return search
    }

    override fun toString(): String {
        return super.toString()
    }
}

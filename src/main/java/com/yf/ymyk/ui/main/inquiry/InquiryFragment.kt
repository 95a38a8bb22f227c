/*
 * Hosts a two-tab pager, with a team list and a doctor page, and wires header buttons to search,
 * shop detail, expert inquiry and quick inquiry screens. Tab labels come from titles, and the page
 * fragments are built once in initView. A DoctorOrderEvent received on the main thread shows or
 * hides an order hint bar. Once shown, tapping that bar opens the conversation list.
 */
package com.yf.ymyk.ui.main.inquiry

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.yf.ymyk.R
import com.yf.ymyk.base.BaseFragment
import com.yf.ymyk.bean.event.DoctorOrderEvent
import com.yf.ymyk.ui.chat.converstation.ConversationListActivity
import com.yf.ymyk.ui.doctor.qucikinquiry.QuickInquiryActivity
import com.yf.ymyk.ui.main.inquiry.expert.ExpertInquiryActivity
import com.yf.ymyk.ui.search.SearchActivity
import com.yf.ymyk.ui.shop.detail.ShopDetailActivity
import kotlinx.android.synthetic.main.fragment_inquiry.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ClickFilter
import unnamed.ToolbarUtils

class InquiryFragment : BaseFragment(), View.OnClickListener {
    /**
     * The size of this list sets the page count, and its entries label the tabs in the same order.
     */
    val titles = listOf("团队", "医生")
    val fragments = mutableListOf<Fragment>()

    override fun getLayoutId(): Int = R.layout.fragment_inquiry

    override fun initView() {
        ToolbarUtils.setupToolbar(this, toolbar)
        imgLayout.setOnClickListener(this)
        search.setOnClickListener(this)
        iv_inquiry_1.setOnClickListener(this)
        iv_inquiry_2.setOnClickListener(this)
        viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // Position 0 gets the team list, and every later position gets the doctor host page. Both
        // are created with argument 0.
        for (pos in 0 until titles.size){
            when(pos){
                0 -> fragments.add(InquiryTeamListFragment.newInstance(0))
                else -> fragments.add(InquiryDoctorHostFragment.newInstance(0))
            }
        }
        // createFragment hands back the instances already built into fragments rather than making
        // new ones.
        viewPager.adapter  = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = fragments.size
            override fun createFragment(position: Int): Fragment = fragments.get(position)
        }
        viewPager.offscreenPageLimit =1// 预加载的页面数
        // Runs after the adapter is set, labelling each tab from titles at the same position.
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = titles[position]
        }.attach()
    }

    override fun loadData() {
    }

    override fun onClick(v: View?) {
        if (!ClickFilter.isValidClick(v)) {
            return
        }
        when (v?.id) {
            R.id.search -> the@ run {
                startActivity<SearchActivity>("fragmentType" to "DoctorSearchFragment")
            }

            // orderHintLayout gets this listener only in onOrderHintShowEvent when hasOrder is
            // true, so this branch is reached only after such an event.
            R.id.orderHintLayout -> {
                startActivity<ConversationListActivity>()
            }

            R.id.imgLayout -> {
                startActivity<ShopDetailActivity>()
            }

            R.id.iv_inquiry_1 -> {
                startActivity<ExpertInquiryActivity>()
            }

            R.id.iv_inquiry_2 -> {
                startActivity<QuickInquiryActivity>()
            }
        }
    }

    //订阅方法，当接收到事件的时候，会调用该方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onOrderHintShowEvent(event: DoctorOrderEvent) {
        if (!event.hasOrder) {
            orderHintLayout.visibility = View.GONE
        } else {
            orderHintLayout.visibility = View.VISIBLE
            orderHintLayout.setOnClickListener(this@InquiryFragment)
        }

    }

    companion object {
        fun newInstance(type: Int): InquiryFragment {
            val fragment = InquiryFragment()
            val bundle = Bundle()
            // Stores the type under the key "type" in the fragment's arguments.
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

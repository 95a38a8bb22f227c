/*
 * Shows the message center screen. initView attaches the activity to a lazily created
 * MessageCenterPresenter, sets up the back button and the title, then requests the message tabs.
 * When the tabs arrive, messageTypeList builds one MessageCenterFragment per tab inside a
 * ViewPager2 and links the pager to the TabLayout, so each tab is labelled with its event name.
 */
package com.yf.ymyk.ui.message

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.yf.ymyk.R
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.MessageCenterListBean
import com.yf.ymyk.bean.MessageCenterTabBean
import unnamed.MessageCenterContract

class MessageCenterActivity : BaseActivity(), MessageCenterContract.View {

    private val presenter: Lazy<MessageCenterPresenter> = lazy(MessageCenterPresenterHolder)

    override fun getLayoutId(): Int = R.layout.activity_message_center

    override fun initView() {
        // Attaching happens before loadTabs so that the presenter's view?.apply callbacks have
        // this activity to call when the tabs arrive.
        getPresenter().attachView(this)
        findViewById<ImageView>(R.id.simple_left_img).apply {
            visibility = View.VISIBLE
            setOnClickListener { finish() }
        }
        findViewById<TextView>(R.id.simple_title).apply {
            text = "消息中心"
        }
        getPresenter().loadTabs()
    }

    private fun getPresenter(): MessageCenterPresenter {
        return presenter.value
    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    override fun showError(errorMsg: String) {

    }

    override fun messageTypeList(bean: MessageCenterTabBean?) {
        // A null bean leaves the pager without an adapter, and an empty list produces an adapter
        // with zero pages.
        bean?.also {
            val viewPager = findViewById<ViewPager2>(R.id.viewPager2)
            viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
            val fragments = ArrayList<Fragment>()
            val titles = ArrayList<String>()
            // titles and fragments are filled in the same loop, so index i in both lists refers to
            // the same tab; createFragment and the mediator's label lookup rely on this alignment.
            for (b in bean.list) {
                titles.add(b.eventName)
                fragments.add(MessageCenterFragment.newInstance(b.eventType))
            }
            viewPager.adapter = object : FragmentStateAdapter(this) {
                override fun createFragment(position: Int): Fragment {
                    return fragments[position]
                }

                override fun getItemCount(): Int {
                    return fragments.size
                }
            }
            // Keeps one page on each side of the current page alive.
            findViewById<ViewPager2>(R.id.viewPager2).offscreenPageLimit = 1
            TabLayoutMediator(
                    findViewById<TabLayout>(R.id.tabLayout),
                    findViewById<ViewPager2>(R.id.viewPager2)
            ) { tab: TabLayout.Tab, position: Int ->
                tab.text = titles[position]
            }.attach()
        }
    }

    override fun showMessageList(bean: MessageCenterListBean?) {

    }

    object MessageCenterPresenterHolder : Function0<MessageCenterPresenter> {
        override fun invoke(): MessageCenterPresenter {
            return MessageCenterPresenter()
        }
    }

}

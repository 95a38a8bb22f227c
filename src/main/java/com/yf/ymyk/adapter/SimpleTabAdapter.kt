/*
 * Serves a fixed list of fragments to a ViewPager, taking titles from the given array or, as a
 * fallback, from the fragment itself.
 */
package com.yf.ymyk.adapter

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import unnamed.TabTitleProvider

@SuppressLint("WrongConstant")
class SimpleTabAdapter(
    private val titles: Array<out String?>,
    private val fragments: List<Fragment>,
    private val fragmentManager: FragmentManager
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {


    override fun getCount(): Int {
        return fragments.size
    }

    /**
     * An out-of-range position throws, as List.get does.
     */
    override fun getItem(position: Int): Fragment {
        return fragments.get(position)
    }

    /**
     * Array titles are used only when their count equals the fragment count. With 3 titles for 3
     * fragments, this returns titles[position], and a null entry gives an empty string. With 2
     * titles for 3 fragments, it asks a TabTitleProvider fragment, or else returns an empty
     * string.
     */
    override fun getPageTitle(position: Int): CharSequence {
        if (titles.size == count) {
            return titles.get(position) ?: ""
        } else {
            val item = getItem(position)
            if (item is TabTitleProvider) {
                return item.tabTitle()
            } else {
                return ""
            }
        }
    }

    /**
     * POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so each
     * page is destroyed and instantiated again.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

}

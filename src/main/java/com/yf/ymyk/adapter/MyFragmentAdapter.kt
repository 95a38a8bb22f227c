/*
 * Serves a fixed list of fragments to a ViewPager, with page i titled titles[i], so titles needs
 * an entry for every page. It also tracks the page the pager makes primary, which is the only one
 * that gets resumed.
 */
package com.yf.ymyk.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Pages of a ViewPager: the fragments given, titled by the same index of titles; getCurrentFragment
 * is the page the pager shows.
 */
class MyFragmentAdapter(
    fm: FragmentManager,
    private val fragments: List<Fragment>,
    private val titles: List<String>
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private var currentFragment: Fragment? = null

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence = titles[position]

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        // The pager calls this whenever a page becomes primary.
        currentFragment = `object` as Fragment
        super.setPrimaryItem(container, position, `object`)
    }

    /**
     * Until the pager has set a page, the first one is returned, so the list must not be empty.
     */
    fun getCurrentFragment(): Fragment = currentFragment ?: fragments[0]
}

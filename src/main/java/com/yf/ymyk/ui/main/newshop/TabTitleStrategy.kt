/*
 * Labels tab i with titles[i]. titles needs an entry for every tab the mediator creates, or the
 * lookup throws.
 */
package com.yf.ymyk.ui.main.newshop

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class TabTitleStrategy(private val titles: List<String>) :
    TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = titles[position]
    }
}

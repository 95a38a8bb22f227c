/*
 * Function object that returns a new SleepShopAdapter each time it is invoked.
 */
package com.yf.ymyk.ui.sleep

import com.yf.ymyk.adapter.SleepShopAdapter

object SleepShopAdapterFactory : ()->SleepShopAdapter {
    override fun invoke(): SleepShopAdapter {
        return SleepShopAdapter()
    }
}

/*
 * A no-argument function object that returns a new SleepShopAdapter on each call.
 */
package com.yf.ymyk.ui.ecg

import com.yf.ymyk.adapter.SleepShopAdapter

object SleepShopAdapterFactory : () -> SleepShopAdapter {
    override fun invoke(): SleepShopAdapter {
        return SleepShopAdapter()
    }
}

/*
 * Zero-argument function object returning a new SleepHealthyAdapter each time it is invoked.
 */
package com.yf.ymyk.ui.sleep

import com.yf.ymyk.adapter.SleepHealthyAdapter

object SleepHealthyAdapterFactory : ()->SleepHealthyAdapter {
    override fun invoke(): SleepHealthyAdapter {
        return SleepHealthyAdapter()
    }
}

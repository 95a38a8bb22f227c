/*
 * A no-argument function object that returns a new SleepHealthyAdapter on each call.
 */
package com.yf.ymyk.ui.ecg

import com.yf.ymyk.adapter.SleepHealthyAdapter

object SleepHealthyAdapterFactory : () -> SleepHealthyAdapter {
    override fun invoke(): SleepHealthyAdapter {
        return SleepHealthyAdapter()
    }
}

/*
 * A no-argument function object that returns a new SleepInquiryAdapter on each call.
 */
package com.yf.ymyk.ui.ecg

import com.yf.ymyk.adapter.SleepInquiryAdapter

object SleepInquiryAdapterFactory : () -> SleepInquiryAdapter {
    override fun invoke(): SleepInquiryAdapter {
        return SleepInquiryAdapter()
    }
}

/*
 * Function object that builds a fresh SleepInquiryAdapter whenever it is invoked.
 */
package com.yf.ymyk.ui.sleep

import com.yf.ymyk.adapter.SleepInquiryAdapter

object SleepInquiryAdapterFactory : ()->SleepInquiryAdapter {
    override fun invoke(): SleepInquiryAdapter {
        return SleepInquiryAdapter()
    }
}

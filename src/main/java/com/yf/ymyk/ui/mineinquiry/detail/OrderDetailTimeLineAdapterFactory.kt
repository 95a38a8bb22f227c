/*
 * Builds a new MineInquiryDetailTimeLineAdapter on each invocation, so it can serve as a lazy
 * initializer.
 */
package com.yf.ymyk.ui.mineinquiry.detail

import com.yf.ymyk.adapter.MineInquiryDetailTimeLineAdapter

object OrderDetailTimeLineAdapterFactory : Function0<MineInquiryDetailTimeLineAdapter> {
    override fun invoke(): MineInquiryDetailTimeLineAdapter = MineInquiryDetailTimeLineAdapter()
}

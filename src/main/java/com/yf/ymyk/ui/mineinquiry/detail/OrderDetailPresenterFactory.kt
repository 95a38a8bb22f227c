/*
 * Builds a new MineInquiryDetailPresenter on each invocation, so it can serve as a lazy
 * initializer.
 */
package com.yf.ymyk.ui.mineinquiry.detail

import com.yf.ymyk.ui.mineinquiry.detail.presenter.MineInquiryDetailPresenter

object OrderDetailPresenterFactory : Function0<MineInquiryDetailPresenter> {
    override fun invoke(): MineInquiryDetailPresenter = MineInquiryDetailPresenter()
}

/*
 * Builds a new LogisticsPresenter on each invocation, so it can serve as a lazy initializer.
 */
package com.yf.ymyk.ui.mineinquiry.detail

import com.yf.ymyk.ui.mineinquiry.detail.presenter.LogisticsPresenter

object SeeLogisticsPresenterFactory : Function0<LogisticsPresenter> {
    override fun invoke(): LogisticsPresenter = LogisticsPresenter()
}

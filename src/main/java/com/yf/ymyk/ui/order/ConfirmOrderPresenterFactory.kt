/*
 * A shared function object that builds a fresh ConfirmOrderPresenter on every call, for code that
 * expects a () -> ConfirmOrderPresenter.
 */
package com.yf.ymyk.ui.order

import com.yf.ymyk.ui.order.presenter.ConfirmOrderPresenter

/**
 * 创建 presenter 简单实现
 */
class ConfirmOrderPresenterFactory : () -> ConfirmOrderPresenter {
    companion object {
        val instance = ConfirmOrderPresenterFactory()
    }

    override fun invoke(): ConfirmOrderPresenter {
        return ConfirmOrderPresenter()
    }
}

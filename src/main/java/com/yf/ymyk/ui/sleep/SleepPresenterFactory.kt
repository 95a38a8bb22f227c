/*
 * Zero-argument function object that creates a new SleepPresenter on every call.
 */
package com.yf.ymyk.ui.sleep

object SleepPresenterFactory : ()->SleepPresenter {
    override fun invoke(): SleepPresenter {
        return SleepPresenter()
    }
}

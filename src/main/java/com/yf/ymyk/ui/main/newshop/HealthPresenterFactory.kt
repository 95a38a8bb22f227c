package com.yf.ymyk.ui.main.newshop

import com.yf.ymyk.ui.main.newshop.presenter.HealthDevicePresenter
import kotlin.jvm.functions.Function0

/**
 * Lazy initializer; each invocation returns a new HealthDevicePresenter.
 */
object HealthPresenterFactory : Function0<HealthDevicePresenter> {
    override fun invoke(): HealthDevicePresenter {
        return HealthDevicePresenter()
    }
}

/*
 * Creates a new HealthDevicePresenter on each call, and HealthDeviceActivity passes it to lazy.
 */
package com.yf.ymyk.ui.main.newshop

import com.yf.ymyk.ui.main.newshop.presenter.HealthDevicePresenter

object HealthPresenterFactory : Function0<HealthDevicePresenter> {
    override fun invoke(): HealthDevicePresenter {
        return HealthDevicePresenter()
    }
}

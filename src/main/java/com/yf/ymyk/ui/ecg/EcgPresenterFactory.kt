/*
 * A no-argument function object that returns a new EcgPresenter on each call.
 */
package com.yf.ymyk.ui.ecg

object EcgPresenterFactory : () -> EcgPresenter {
    override fun invoke(): EcgPresenter {
        return EcgPresenter()
    }
}

/*
 * Creates a new MinePresenter on each call, so it can serve as a lazy initializer.
 */
package com.yf.ymyk.ui.main.mine

import kotlin.jvm.functions.Function0

object MinePresenterFactory: Function0<MinePresenter> {
    override fun invoke(): MinePresenter {
       return MinePresenter()
    }
}

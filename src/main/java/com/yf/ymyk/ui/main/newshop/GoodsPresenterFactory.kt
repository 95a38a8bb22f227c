package com.yf.ymyk.ui.main.newshop

import com.yf.ymyk.ui.main.newshop.presenter.GoodsSharePresenter
import kotlin.jvm.functions.Function0

/**
 * Lazy initializer; each invocation returns a new GoodsSharePresenter.
 */
object GoodsPresenterFactory : Function0<GoodsSharePresenter>{
    override fun invoke(): GoodsSharePresenter {
       return GoodsSharePresenter()
    }
}

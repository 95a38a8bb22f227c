/*
 * Creates a new GoodsSharePresenter on each call, and GoodsShareActivity passes it to lazy.
 */
package com.yf.ymyk.ui.main.newshop

import com.yf.ymyk.ui.main.newshop.presenter.GoodsSharePresenter

object GoodsPresenterFactory : Function0<GoodsSharePresenter>{
    override fun invoke(): GoodsSharePresenter {
       return GoodsSharePresenter()
    }
}

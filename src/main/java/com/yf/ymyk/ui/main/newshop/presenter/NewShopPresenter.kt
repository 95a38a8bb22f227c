/*
 * Fetches the new-products home page for a goods_name and hands it to the attached view. The
 * request goes through a lazily created NewShopApi, retryWhen with a RetryFunction, and
 * addDisposable. Each callback hides loading, then shows the data, the server message or the text
 * ErrorHandler derives from the throwable.
 */
package com.yf.ymyk.ui.main.newshop.presenter

import com.cynovex.basemvp.base.BasePresenter
import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.NewShopHomePageBean
import unnamed.Consumer2
import unnamed.ErrorHandler
import unnamed.NewShopApi
import unnamed.NewShopContract
import unnamed.RetryFunction

/**
 * 新品首页Presenter实现类
 */
class NewShopPresenter : BasePresenter<NewShopContract.View>(), NewShopContract.Presenter {
    
    /**
     * NewShopServiceHolder runs once, on the first getNewShopApi call, and that instance is reused
     * afterwards.
     */
    private val service: Lazy<NewShopApi> = lazy(NewShopServiceHolder)

    /**
     * 加载新品首页数据
     */
    override fun loadNewShopHome(goods_name: String) {
        view?.showLoading()
        addDisposable(getNewShopApi().getNewShopHome(goods_name)
            .retryWhen(RetryFunction())
            .subscribe(
                Consumer2<HttpResult<NewShopHomePageBean>> { result ->
                    view?.apply {
                        hideLoading()
                        if (result.errCode != 0) {
                            result.msg?.let { showError(it) }
                        } else {
                            showNewShopHome(result.data)
                        }
                    }
                },
                Consumer2<Throwable> { e ->
                    view?.apply {
                        // view is read when this callback runs, not when the request starts, so a
                        // view detached in between turns the result into a no-op.
                        hideLoading()
                        showError(ErrorHandler.handle(e))
                    }
                }
            ))
    }

    private fun getNewShopApi(): NewShopApi {
        return service.value
    }

    object NewShopServiceHolder : Function0<NewShopApi> {
        override fun invoke(): NewShopApi {
            return NewShopApi()
        }
    }
}

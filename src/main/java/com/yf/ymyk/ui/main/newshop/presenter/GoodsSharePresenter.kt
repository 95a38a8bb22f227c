/*
 * Loads one goods detail record for the attached goods-share view. loadGoodsDetail shows the
 * loading state, fetches through a lazily created GoodsShareApi, passes the stream through
 * retryWhen with a RetryFunction, and registers the subscription with addDisposable. Both
 * callbacks first hide loading, then send the data, the server message or the handled throwable to
 * the view.
 */
package com.yf.ymyk.ui.main.newshop.presenter

import com.cynovex.basemvp.base.BasePresenter
import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.GoodsDetailBean
import unnamed.Consumer2
import unnamed.ErrorHandler
import unnamed.GoodsShareApi
import unnamed.GoodsShareContract
import unnamed.RetryFunction

/**
 * 商品分享Presenter实现类
 */
class GoodsSharePresenter : BasePresenter<GoodsShareContract.View>(), GoodsShareContract.Presenter {
    
    /**
     * Built by GoodsShareServiceHolder on the first getGoodsApi call, so each presenter instance
     * creates one GoodsShareApi and reuses it.
     */
    private val service: Lazy<GoodsShareApi> = lazy(GoodsShareServiceHolder)

    /**
     * 加载商品详情
     */
    override fun loadGoodsDetail(goods_id: String) {
        getView()?.showLoading()
        addDisposable(getGoodsApi().getGoodsDetail(goods_id)
            .retryWhen(RetryFunction())
            .subscribe(
                Consumer2<HttpResult<GoodsDetailBean>> { result ->
                    getView()?.apply {
                        hideLoading()
                        // A non-zero errCode is a server-side failure; if msg is null, the only
                        // visible effect is that loading is hidden.
                        if (result.errCode != 0) {
                            result.msg?.let { showError(it) }
                        } else {
                            showGoodsDetail(result.data)
                        }
                    }
                },
                Consumer2<Throwable> { e ->
                    getView()?.apply {
                        hideLoading()
                        showError(ErrorHandler.handle(e))
                    }
                }
            ))
    }

    private fun getGoodsApi(): GoodsShareApi {
        return service.value
    }

    object GoodsShareServiceHolder : Function0<GoodsShareApi> {
        override fun invoke(): GoodsShareApi {
            return GoodsShareApi()
        }
    }
}

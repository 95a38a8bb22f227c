/*
 * Loads a goods detail through a lazily created TryModel and reports it to the attached view.
 * loadGoodsDetail shows loading, subscribes to the model call with the retry policy from
 * RetryFunction, and hides loading on both success and error. The subscription is registered with
 * addDisposable.
 */
package com.yf.ymyk.ui.shop.detail.tryvip

import com.cynovex.basemvp.base.BasePresenter
import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.GoodsDetailBean

import unnamed.Consumer2
import unnamed.ErrorHandler
import unnamed.RetryFunction
import unnamed.TryContract
import unnamed.TryModel

class TryPresenter:BasePresenter<TryContract.View>(),TryContract.Presenter {
    private val modelLazy: Lazy<TryModel> = lazy(ModelFactory)
    override fun loadGoodsDetail(goods_id: String) {
        view?.showLoading()
        val bm = getModel().getGoodsDetail(goods_id)
                .retryWhen(RetryFunction())
                .subscribe(Consumer2<HttpResult<GoodsDetailBean>>{ result ->
                    view?.run {
                        hideLoading()
                        // A zero errCode means success; any other code shows the server message,
                        // or shows nothing when msg is null.
                        if(result.errCode==0){
                            showDetail(result.data)
                        }else{
                            result.msg?.let { showError(it) }
                        }
                    }
                },Consumer2<Throwable> {
                    view?.run {
                        hideLoading()
                        showError(ErrorHandler.handle(it))
                    }
                })
        addDisposable(bm)
    }

    private fun getModel() = modelLazy.value
    private object ModelFactory: () -> TryModel {
        override fun invoke(): TryModel {
            return TryModel()
        }
    }
}

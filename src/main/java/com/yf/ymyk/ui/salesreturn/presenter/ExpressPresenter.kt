/*
 * Backs the courier-info screen: it fetches the list of courier companies and submits the chosen
 * company with a waybill number through ExpressModel. Both calls follow one flow. The loader is
 * shown, the Rx call runs with retryWhen(RetryFunction()), and the loader is hidden on any
 * outcome. A non-zero errCode or a thrown error is shown with showError, and success is passed to
 * the view. Callbacks that run while view is null are skipped, and every subscription goes to
 * addDisposable.
 */
package com.yf.ymyk.ui.salesreturn.presenter

import com.cynovex.basemvp.base.BasePresenter
import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.ExpressCompanyBean
import unnamed.ErrorHandler
import unnamed.ExpressContract
import unnamed.ExpressModel
import unnamed.RetryFunction

class ExpressPresenter : BasePresenter<ExpressContract.View>(),
    ExpressContract.Presenter {
    private val service by lazy { ExpressModel() }

    /**
     * The four strings reach the model in the order given; the activity passes its return id, the
     * company bean's id and name, and the trimmed waybill number.
     */
    override fun submitExpress(order_id: String, express_id: String, company: String, express_no: String) {
        view?.showLoading()
        val disposable = (service.submitExpress(order_id, express_id, company, express_no)
            .retryWhen(RetryFunction())
            .subscribe({ result: HttpResult<String?>? ->
                if (view == null) return@subscribe
                view?.hideLoading()
                if (result!!.errCode != 0) {
                    result.msg?.let { view?.showError(it) }
                } else {
                    // The activity responds by showing a success toast and finishing.
                    view?.onSubmitSuccess(result.data)
                }
            }) { err: Throwable? ->
                if (view == null) return@subscribe
                view?.hideLoading()
                view?.showError(ErrorHandler.getErrorMessage(err!!))
            })
        addDisposable(disposable)
    }

    /**
     * Called once from the activity's initView; success delivers the bean to onCompanyListLoaded,
     * which fills the picker's source lists.
     */
    override fun loadExpressCompanies() {
        view?.showLoading()
        val disposable = (service.getExpressCompanies()
            .retryWhen(RetryFunction())
            .subscribe({ result: HttpResult<ExpressCompanyBean?>? ->
                if (view == null) return@subscribe
                view?.hideLoading()
                if (result!!.errCode != 0) {
                    result.msg?.let { view?.showError(it) }
                } else {
                    view?.onCompanyListLoaded(result.data)
                }
            }) { err: Throwable? ->
                if (view == null) return@subscribe
                view?.hideLoading()
                view?.showError(ErrorHandler.getErrorMessage(err!!))
            })
        addDisposable(disposable)
    }

}

/*
 * Requests the invoice list for a given type and shows it in an InvoiceListView; the view gets a
 * loading state first, then either the list or an error message once the request has gone through
 * RetryFunction.
 */
package com.yf.ymyk.ui.invoice.presenter

import com.cynovex.basemvp.base.BasePresenter
import unnamed.ErrorHandler
import unnamed.InvoiceListContract
import unnamed.InvoiceService
import unnamed.RetryFunction

class InvoicePresenter: BasePresenter<InvoiceListContract.InvoiceListView>(), InvoiceListContract.Presenter {

    private val invoiceModel by lazy { InvoiceService() }


    override fun loadInvoiceList(type: String) {
        getView()?.showLoading()
        // type is passed straight through to fetchList with no checks here.
        val listDisposable = getInvoiceService().fetchList(type)
            .retryWhen(RetryFunction())
            .subscribe({
                getView()?.apply {
                    hideLoading()
                    if (it.errCode == 0) {
                        showInvoiceList(it.data)
                    } else {
                        it.msg?.let { msg ->
                            showError(msg)
                        }
                    }
                }
            }
                , { e ->
                    getView()?.apply {
                        hideLoading()
                        showError(ErrorHandler.convert(e))
                    }
                })
        // The disposable is handed to addDisposable while the request is still running, keeping a
        // handle to the live subscription.
        addDisposable(listDisposable)
    }

    private fun getInvoiceService() = invoiceModel
}

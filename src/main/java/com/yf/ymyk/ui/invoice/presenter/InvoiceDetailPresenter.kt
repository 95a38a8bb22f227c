/*
 * Fetches one invoice's detail by ID for an InvoiceDetailView in three steps: loading is shown
 * first, the request to a lazily created InvoiceDetailService is retried through RetryFunction,
 * and then loading is hidden and the detail or an error is passed on.
 */
package com.yf.ymyk.ui.invoice.presenter

import com.cynovex.basemvp.base.BasePresenter
import unnamed.ErrorHandler
import unnamed.InvoiceContract
import unnamed.InvoiceDetailService
import unnamed.RetryFunction

class InvoiceDetailPresenter : BasePresenter<InvoiceContract.InvoiceDetailView>(), InvoiceContract.Presenter {

    /**
     * Created on first use, so no service exists until loadInvoiceDetail runs.
     */
    private val invoiceDetailModel by lazy { InvoiceDetailService() }

    override fun loadInvoiceDetail(invoice_ID: String) {
        getView()?.showLoading()
        val detailDisposable = getInvoiceDetailService().fetchDetail(invoice_ID)
            .retryWhen(RetryFunction())
            .subscribe({
                // When getView() returns null, the result is dropped without touching any view.
                getView()?.apply {
                    hideLoading()
                    if (it.errCode == 0) {
                        showDetail(it.data)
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
        addDisposable(detailDisposable)
    }

    private fun getInvoiceDetailService() = invoiceDetailModel
}

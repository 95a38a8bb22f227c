/*
 * Loads the orders tied to an invoice ID and feeds them to an InvoiceOrderView, showing loading
 * before the request and hiding it on success or error once retries are exhausted.
 */
package com.yf.ymyk.ui.invoice.presenter

import com.cynovex.basemvp.base.BasePresenter
import unnamed.ErrorHandler
import unnamed.InvoiceOrderContract
import unnamed.InvoiceOrderService
import unnamed.RetryFunction

class InvoiceOrderPresenter : BasePresenter<InvoiceOrderContract.InvoiceOrderView>(),
    InvoiceOrderContract.Presenter {

    private val invoiceOrderModel by lazy { InvoiceOrderService() }

    override fun loadInvoiceOrders(invoice_ID: String) {
        getView()?.showLoading()
        // retryWhen resubscribes to fetchOrders as RetryFunction decides, so the view sees one
        // final result or error rather than each failed attempt.
        val ordersDisposable = getInvoiceOrderService().fetchOrders(invoice_ID)
            .retryWhen(RetryFunction())
            .subscribe({
                getView()?.apply {
                    hideLoading()
                    if (it.errCode == 0) {
                        // Reached only for errCode 0, and it.data goes to the view as is.
                        showOrders(it.data)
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
        addDisposable(ordersDisposable)
    }

    private fun getInvoiceOrderService() = invoiceOrderModel
}

/*
 * Submits an invoice request with title, tax, contact and order details and reports the outcome to
 * an InvoiceSubmitView: loading is shown, the call to a lazily built InvoiceSubmitService is
 * retried per RetryFunction, and the view then gets a success message, a server error text or a
 * converted exception.
 */
package com.yf.ymyk.ui.invoice.presenter

import com.cynovex.basemvp.base.BasePresenter
import unnamed.ErrorHandler
import unnamed.InvoiceSubmitContract
import unnamed.InvoiceSubmitService
import unnamed.RetryFunction

class InvoiceSubmitPresenter : BasePresenter<InvoiceSubmitContract.InvoiceSubmitView>(), InvoiceSubmitContract.Presenter {

    private val invoiceSubmitModel by lazy { InvoiceSubmitService() }


    override fun submitInvoice(
        invoice_type: String,
        titleType: Int,
        company_name: String,
        company_duty: String,
        remark: String,
        receive_email: String,
        order_ids: MutableList<String>,
        amount: Int,
        invoice_ID: String
    ) {
        getView()?.showLoading()
        // All nine arguments go to submit unchanged and in the same order, with no validation
        // here.
        val submitDisposable = getInvoiceSubmitService().submit(
            invoice_type,
            titleType,
            company_name,
            company_duty,
            remark,
            receive_email,
            order_ids,
            amount,
            invoice_ID
        )
            .retryWhen(RetryFunction())
            .subscribe({
                getView()?.apply {
                    hideLoading()
                    if (it.errCode == 0) {
                        // On success the server's msg is passed on directly, whereas the error
                        // branch below shows msg only when it is not null.
                        showSubmitSuccess(it.msg)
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
        addDisposable(submitDisposable)
    }

    private fun getInvoiceSubmitService() = invoiceSubmitModel
}

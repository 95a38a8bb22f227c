/*
 * Loads invoice history for an attached view: it shows loading, fetches from a lazily built
 * HistoryService with retries, then hides loading and hands the view either the data or an error
 * text.
 */
package com.yf.ymyk.ui.invoice.presenter

import com.cynovex.basemvp.base.BasePresenter
import unnamed.ErrorHandler
import unnamed.HistoryContract
import unnamed.HistoryService
import unnamed.RetryFunction

class HistoryPresenter: BasePresenter<HistoryContract.HistoryView>(), HistoryContract.Presenter {

    private val historyModel by lazy { HistoryService() }

    override fun loadInvoiceHistory() {
        getView()?.showLoading()
        val historyDisposable = getHistoryService().fetchHistory()
            .retryWhen(RetryFunction())
            .subscribe({
                getView()?.apply {
                    hideLoading()
                    // Only errCode 0 counts as success; for any other code a null msg leaves the
                    // view with loading hidden and nothing shown.
                    if (it.errCode == 0) {
                        showHistory(it.data)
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
                        // Errors that reach this handler after retries are turned into display
                        // text by ErrorHandler.
                        showError(ErrorHandler.convert(e))
                    }
                })
        addDisposable(historyDisposable)
    }

    private fun getHistoryService() = historyModel
}

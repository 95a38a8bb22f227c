/*
 * Drives the address list screen by showing loading, calling the model, passing its stream through
 * RetryFunction, then reporting to the attached view. A result with errCode 0 delivers its data.
 * Other results show msg when it is present, and thrown errors are turned into text by
 * ErrorHandler. Each subscription is handed to addDisposable.
 */
package com.yf.ymyk.ui.address.presenter

import com.cynovex.basemvp.base.BasePresenter
import unnamed.AddressListContract
import unnamed.AddressListModel
import unnamed.ErrorHandler
import unnamed.RetryFunction

class AddressListPresenter : BasePresenter<AddressListContract.View>(), AddressListContract.Presenter {

    /**
     * Created on first use by AddressListModelFactory, so a presenter that never loads or deletes
     * builds no model.
     */
    private val model: AddressListModel by lazy(AddressListModelFactory)

    override fun loadAddressList(address_type: String) {
        view?.showLoading()
        // The view is read again inside each callback, so a view detached before the response
        // arrives receives nothing.
        val disposable = model.loadAddressList(address_type).retryWhen(RetryFunction())
                .subscribe({ result ->
                    view?.let { view ->
                        view.hideLoading()
                        // A nonzero errCode with a null msg only hides loading and shows nothing
                        // else.
                        if (result.errCode == 0) {
                            view.showAddressList(result.data)
                        } else if (result.msg != null) view.showError(result.msg)
                    }
                }, { e ->
                    this.view?.let { view ->
                        view.hideLoading()
                        view.showError(ErrorHandler.getErrorMessage(e))
                    }
                })
        addDisposable(disposable)
    }

    override fun deleteAddress(addressId: Int) {
        view?.showLoading()
        val disposable = model.deleteAddress(addressId).retryWhen(RetryFunction())
                .subscribe({ result ->
                    view?.let { view ->
                        view.hideLoading()
                        // Same rule as loadAddressList: errCode 0 shows success with data,
                        // otherwise msg is shown if it is not null.
                        if (result.errCode == 0) {
                            view.showDeleteSuccess(result.data)
                        } else if (result.msg != null) view.showError(result.msg)
                    }
                }, { e ->
                    this.view?.let { view ->
                        view.hideLoading()
                        view.showError(ErrorHandler.getErrorMessage(e))
                    }
                })
        addDisposable(disposable)
    }
}

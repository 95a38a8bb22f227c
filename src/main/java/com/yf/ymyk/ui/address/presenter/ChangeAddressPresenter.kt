/*
 * Submits an edited address for the change-address screen and reports the outcome to the attached
 * view. The call shows loading and passes every field unchanged to the model. It retries through
 * RetryFunction and hides loading on either a result or an error, then shows success data or a
 * message.
 */
package com.yf.ymyk.ui.address.presenter

import com.cynovex.basemvp.base.BasePresenter
import unnamed.ChangeAddressContract
import unnamed.ChangeAddressModel
import unnamed.ErrorHandler
import unnamed.RetryFunction

class ChangeAddressPresenter : BasePresenter<ChangeAddressContract.View>(), ChangeAddressContract.Presenter {

    /**
     * Built lazily by ChangeAddressModelFactory on the first changeAddress call.
     */
    private val model: ChangeAddressModel by lazy(ChangeAddressModelFactory)

    override fun changeAddress(addressId: Int, addressType: Int, receive_name: String, receive_phone: String, province_name: String, city_name: String, district_name: String, receive_adress: String, isDefault: Int) {
        view?.showLoading()
        val disposable = model.changeAddress(addressId, addressType, receive_name, receive_phone, province_name, city_name, district_name, receive_adress, isDefault)
                .retryWhen(RetryFunction())
                .subscribe({ result ->
                    view?.let { view ->
                        view.hideLoading()
                        // errCode 0 means success; any other code shows msg, or nothing when msg
                        // is null.
                        if (result.errCode == 0) {
                            view.showChangeSuccess(result.data)
                        } else if (result.msg != null) {
                            view.showError(result.msg)
                        }
                    }
                }, { e ->
                    view?.let { view ->
                        view.hideLoading()
                        view.showError(ErrorHandler.getErrorMessage(e))
                    }
                })
        addDisposable(disposable)
    }
}

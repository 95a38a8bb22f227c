/*
 * Runs a doctor search for the view. It shows loading and calls the service with retries, then
 * hides loading and sends either the data or an error message back to the view.
 */
package com.yf.ymyk.ui.search.channel

import com.cynovex.basemvp.base.BasePresenter
import io.reactivex.functions.Consumer
import unnamed.DoctorContract
import unnamed.DoctorService
import unnamed.ErrorHandler
import unnamed.RetryFunction

class DoctorChannelPresenter : BasePresenter<DoctorContract.View>(), DoctorContract.Presenter {

    private val service by lazy { DoctorService() }

    override fun searchDoctors(hospital_ID:String, member_name:String) {
        view?.showLoading()
        val d = service.searchDoctors(hospital_ID, member_name)
            .retryWhen(RetryFunction())
            .subscribe(Consumer {
                // The view may have detached before the response arrives, so nothing is shown when
                // it is null.
                view?.let { view ->
                    view.hideLoading()
                    // A nonzero errCode counts as a failure. Its message is shown only when
                    // present, so a null msg just hides the loading dialog.
                    if (it.errCode != 0) {
                        it.msg?.let { view.showError(it) }
                    } else {
                        view.showDoctorList(it.data)
                    }
                }
            }, Consumer {
                view?.let { view ->
                    view.hideLoading()
                    view.showError(ErrorHandler.handle(it))
                }
            })
        addDisposable(d)
    }
}

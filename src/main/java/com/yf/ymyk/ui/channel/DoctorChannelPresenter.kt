/*
 * Fetches the departments for a given id and passes them to the attached view. The loading
 * indicator is shown first, and the model's request goes through RetryFunction. The indicator is
 * hidden whether the request succeeds or fails. Then either the data or an error message reaches
 * the view.
 */
package com.yf.ymyk.ui.channel

import com.cynovex.basemvp.base.BasePresenter
import unnamed.Consumer2
import unnamed.DoctorChannelContract
import unnamed.DoctorChannelModel
import unnamed.ErrorHandler
import unnamed.RetryFunction

class DoctorChannelPresenter : BasePresenter<DoctorChannelContract.View>(), DoctorChannelContract.Presenter {

    private val model: DoctorChannelModel by lazy { DoctorChannelModel() }

    override fun loadDepartments(deptId: Int) {
        view?.showLoading()

        val disposable = model.fetchDepartments(deptId)
                .retryWhen(RetryFunction())
                .subscribe(Consumer2 { result ->
                    view?.run {
                        hideLoading()
                        // errCode 0 means success. Any other code shows the server's msg, and
                        // shows nothing if msg is null.
                        if (result.errCode == 0) {
                            showDepartments(result.data)
                        } else {
                            result.msg?.let { showError(it) }
                        }
                    }
                }, Consumer2 { throwable ->
                    view?.run {
                        hideLoading()
                        showError(ErrorHandler.handle(throwable))
                    }
                })
        addDisposable(disposable)
    }

}

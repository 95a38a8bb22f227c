/*
 * Fetches a group's details through GroupApi and reports the result to the attached view. Loading
 * is shown first. Then either the data or an error message is shown, and loading is hidden on both
 * the success path and the failure path.
 */
package com.yf.ymyk.ui.doctor.group

import com.cynovex.basemvp.base.BasePresenter
import unnamed.DoctorGroupContract
import unnamed.ErrorHandler
import unnamed.GroupApi
import unnamed.RetryFunction

class DoctorGroupPresenter : BasePresenter<DoctorGroupContract.View>(),
    DoctorGroupContract.Presenter {

    private val apiService: GroupApi by lazy { GroupApi() }

    override fun loadGroupInfo(group_ID: String) {
        getView()?.showLoading()
        // Only errCode 0 counts as success. Any other code shows the server's msg, if it has one.
        // Each callback looks up getView() again, so nothing happens if no view is attached at
        // that point.
        val subscribe = apiService.getGroupInfo(group_ID)
            .retryWhen(RetryFunction())
            .subscribe({
                getView()?.let { baseView ->
                    when (it.errCode) {
                        0 -> baseView.showGroupInfo(it.data)
                        else -> {
                            it.msg?.let { baseView.showError(it) }
                        }
                    }
                    baseView.hideLoading()
                }
            }, {
                getView()?.let { baseView ->
                    baseView.hideLoading()
                    baseView.showError(ErrorHandler.handle(it))
                }
            })
        // Passes the subscription to BasePresenter's addDisposable instead of dropping it.
        addDisposable(subscribe)

    }
}

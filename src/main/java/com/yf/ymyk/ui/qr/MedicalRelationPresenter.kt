/*
 * Binds the user to an invite code, a sleep device or a monitor through MedicalRelationApi, one
 * method per action. All three follow the same pattern: show loading, call the API with
 * RetryFunction-driven retries, hide loading, then either show the server message or call the
 * matching success callback on the view. Each subscription goes to addDisposable, and the view is
 * null-checked at callback time, so results arriving after the view is gone are dropped.
 */
package com.yf.ymyk.ui.qr

import com.cynovex.basemvp.base.BasePresenter

import unnamed.ErrorHandler
import unnamed.MedicalRelationApi
import unnamed.MedicalRelationContract
import unnamed.RetryFunction

class MedicalRelationPresenter : BasePresenter<MedicalRelationContract.View>(),
    MedicalRelationContract.Presenter {

    private val api: MedicalRelationApi by lazy { MedicalRelationApi() }

    override fun bindInviteCode(invite_code: String) {
        view?.showLoading()
        val disposable = api.bindInvite(invite_code)
            .retryWhen(RetryFunction())
            .subscribe({ t ->
                view?.run {
                    hideLoading()
                    // A non-zero errCode is a failure; a null msg then leaves the user with no
                    // feedback beyond the loading indicator disappearing.
                    if (t.errCode != 0) {
                        t.msg?.let {
                            showError(t.msg)
                        }
                    } else {
                        // The invite success callback receives no response data, unlike the device
                        // and monitor callbacks.
                        onInviteBound()
                    }
                }


            }, { t ->
                view?.run {
                    hideLoading()
                    showError(ErrorHandler.handle(t))
                }
            })
        addDisposable(disposable)
    }

    /**
     * Same flow as bindInviteCode, but success forwards t.data to onDeviceBound.
     */
    override fun bindDevice(devID: String) {
        view?.showLoading()
        val disposable = api.bindSleepDevice(devID)
            .retryWhen(RetryFunction())
            .subscribe({ t ->
                view?.run {
                    hideLoading()
                    if (t.errCode != 0) {
                        t.msg?.let {
                            showError(t.msg)
                        }
                    } else {
                        onDeviceBound(t.data)
                    }
                }


            }, { t ->
                view?.run {
                    hideLoading()
                    showError(ErrorHandler.handle(t))
                }
            })
        addDisposable(disposable)
    }

    override fun bindMonitor(
        monitors_platefrom_ID: String,
        monitors_code: String,
        monitors_version: String,
        monitors_name: String,
        monitors_companyType: Int,
        monitors_deviceType: Int
    ) {
        view?.showLoading()
        // The six parameters are passed to the API unchanged and in the same order. The success
        // branch forwards t.data to onMonitorBound.
        val disposable = api.bindMonitor(
            monitors_platefrom_ID,
            monitors_code,
            monitors_version,
            monitors_name,
            monitors_companyType,
            monitors_deviceType
        )
            .retryWhen(RetryFunction())
            .subscribe({ t ->
                view?.run {
                    hideLoading()
                    if (t.errCode != 0) {
                        t.msg?.let {
                            showError(t.msg)
                        }
                    } else {
                        onMonitorBound(t.data)
                    }
                }


            }, { t ->
                view?.run {
                    hideLoading()
                    // Errors that still fail after the retry policy are mapped to a message by
                    // ErrorHandler and shown the same way as server errors.
                    showError(ErrorHandler.handle(t))
                }
            })
        addDisposable(disposable)
    }
}

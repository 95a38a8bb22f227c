/*
 * Connects PersonalInfoModel requests to the view. Each method shows loading, subscribes with
 * retryWhen(RetryFunction()), hides loading on either outcome and routes the response by errCode.
 * Each subscription goes to addDisposable, and the view null checks drop results that arrive after
 * the view is gone.
 */
package com.yf.ymyk.ui.person

import com.cynovex.basemvp.base.BasePresenter
import java.io.File
import unnamed.ErrorHandler
import unnamed.PersonalInfoContract
import unnamed.PersonalInfoModel
import unnamed.RetryFunction

class PersonalInfoPresenter : BasePresenter<PersonalInfoContract.View>(),
    PersonalInfoContract.Presenter {

    private val model by lazy { PersonalInfoModel() }

    override fun updateProfile(name: String?, sex: Int?, birthday: String?, avatar: String?) {
        view?.showLoading()
        val disposable = model.updateProfile(name, sex, birthday, avatar)
            .retryWhen(RetryFunction())
            .subscribe({
                view?.let { vv ->
                    vv.hideLoading()
                    val data = it
                    // A nonzero errCode with a null msg only hides loading, so the user sees
                    // nothing.
                    if (data.errCode != 0) data.msg?.let { vv.showError(it) }
                    else vv.onInfoSaved(data.msg)
                }
            }, {
                view?.let { vv ->
                    vv.hideLoading()
                    // ErrorHandler turns the throwable into the displayed text.
                    vv.showError(ErrorHandler.toMessage(it))
                }
            })
        // Registers the subscription with the base presenter.
        addDisposable(disposable)
    }

    override fun uploadAvatar(file: File) {
        view?.showLoading()
        val disposable = model.uploadAvatar(file)
            .retryWhen(RetryFunction())
            .subscribe({
                view?.let { vv ->
                    vv.hideLoading()
                    val data = it
                    // On success data.data may be null; the activity ignores a null bean.
                    if (data.errCode != 0) data.msg?.let { vv.showError(it) }
                    else vv.onAvatarUploaded(data.data)
                }
            }, {
                view?.let { vv ->
                    vv.hideLoading()
                    vv.showError(ErrorHandler.toMessage(it))
                }
            })
        addDisposable(disposable)
    }
}

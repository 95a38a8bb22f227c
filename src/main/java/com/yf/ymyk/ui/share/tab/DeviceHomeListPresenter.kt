/*
 * Drives the share and accept list screens: it loads the relations list, loads the accept list and
 * deletes a relation. All three methods follow one pattern. They show loading, call the model, let
 * RetryFunction decide retries and register the subscription with addDisposable. A reply always
 * hides loading first. errCode 0 then goes to the matching view method, and any other code shows
 * the server message when it is not null. Stream errors become text through ErrorHandler. Nothing
 * reaches the view when it is null at callback time.
 */
package com.yf.ymyk.ui.share.tab

import com.cynovex.basemvp.base.BasePresenter
import unnamed.DeviceHomeListContract
import unnamed.DeviceHomeListModel
import unnamed.ErrorHandler
import unnamed.RetryFunction

class DeviceHomeListPresenter : BasePresenter<DeviceHomeListContract.View>(), DeviceHomeListContract.Presenter {
    private val model: DeviceHomeListModel by lazy { DeviceHomeListModel() }

    /**
     * currentType and share_relation_ID go to the model unchanged. On success only onActionSuccess
     * is called, and no list is reloaded here.
     */
    override fun deleteRelation(currentType: Int, share_relation_ID: String) {
        view?.showLoading()
        val disposable = model.deleteRelation(currentType, share_relation_ID)
                .retryWhen(RetryFunction())
                .subscribe({
                    result ->
                    view?.let {
                        it.hideLoading()
                        if (result.errCode == 0) {
                            it.onActionSuccess(result.msg)
                        } else {
                            // A failed code with a null msg leaves the view with loading hidden
                            // and no message.
                            result.msg?.let { value -> it.showError(value) }
                        }
                    }
                }, {
                    error ->
                    view?.let {
                        it.hideLoading()
                        it.showError(ErrorHandler.handle(error))
                    }
                })
        addDisposable(disposable)
    }

    /**
     * Fills the relations list. result.data is handed on without checks or changes.
     */
    override fun loadRelations() {
        view?.showLoading()
        val disposable = model.getRelations()
                .retryWhen(RetryFunction())
                .subscribe({
                    result ->
                    view?.let {
                        it.hideLoading()
                        if (result.errCode == 0) {
                            it.showRelations(result.data)
                        } else {
                            result.msg?.let { value -> it.showError(value) }
                        }
                    }
                }, {
                    error ->
                    view?.let {
                        it.hideLoading()
                        it.showError(ErrorHandler.handle(error))
                    }
                })
        addDisposable(disposable)
    }

    /**
     * Same flow as loadRelations, but it reads getAcceptList and delivers to showAcceptList.
     */
    override fun loadAcceptList() {

        view?.showLoading()
        val disposable = model.getAcceptList()
                .retryWhen(RetryFunction())
                .subscribe({
                    result ->
                    view?.let {
                        it.hideLoading()
                        if (result.errCode == 0) {
                            it.showAcceptList(result.data)
                        } else {
                            result.msg?.let { value -> it.showError(value) }
                        }
                    }
                }, {
                    error ->
                    view?.let {
                        it.hideLoading()
                        it.showError(ErrorHandler.handle(error))
                    }
                })
        addDisposable(disposable)
    }


}

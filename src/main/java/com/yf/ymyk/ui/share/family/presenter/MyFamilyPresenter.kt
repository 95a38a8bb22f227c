/*
 * Runs the share-relation requests for the share screens. Each method first shows loading on the
 * view and asks MyFamilyModel for an Rx stream. The stream is retried through RetryFunction, and
 * the result is reported back to the view. An errCode of 0 counts as success. Any other code shows
 * its msg, and a stream error shows text from ErrorHandler. Loading is hidden before either
 * outcome, and each subscription is passed to addDisposable.
 */
package com.yf.ymyk.ui.share.family.presenter

import com.cynovex.basemvp.base.BasePresenter
import unnamed.ErrorHandler
import unnamed.MyFamilyContract
import unnamed.MyFamilyModel
import unnamed.RetryFunction

class MyFamilyPresenter : BasePresenter<MyFamilyContract.View>(), MyFamilyContract.Presenter {
    /**
     * Holds the MyFamilyModel that every request in this class goes through. It is lazy, so it is
     * built on the first call.
     */
    private val presenter by lazy { MyFamilyModel() }
    override fun updateShareStatus(status: Int, share_relation_ID: String) {
        view?.showLoading()
        val disposable = presenter.updateShareStatus(status, share_relation_ID)
            .retryWhen(RetryFunction())
            .subscribe(
                {
                    // view is read only when the result arrives; if it is null at that point, the
                    // result is ignored.
                    view?.run {
                        hideLoading()
                        if (it.errCode != 0) {
                            // A failure with a null msg only hides the loading indicator and shows
                            // nothing.
                            it.msg?.run {
                                showError(this)
                            }
                        } else {
                            // Success passes the server msg to onActionSuccess, which both
                            // fragments here use to reload their list.
                            onActionSuccess(it.msg)
                        }
                    }
                }, {
                    view?.run {
                        hideLoading()
                        showError(ErrorHandler.toErrorMessage(it))
                    }
                }
            )
        addDisposable(disposable)
    }

    override fun loadRelations() {
        view?.showLoading()
        val disposable = presenter.loadRelations()
            .retryWhen(RetryFunction())
            .subscribe(
                { listBeanHttpResult ->
                    view?.run {
                        hideLoading()
                        if (listBeanHttpResult.errCode != 0) {
                            listBeanHttpResult.msg?.run {
                                showError(this)
                            }
                        } else {
                            showRelations(listBeanHttpResult.data)
                        }
                    }
                }
            ) {
                view?.run {
                    hideLoading()
                    showError(ErrorHandler.toErrorMessage(it))
                }
            }
        addDisposable(disposable)
    }

    override fun loadAcceptedRelations() {
        view?.showLoading()
        val disposable = presenter.loadAcceptedRelations()
            .retryWhen(RetryFunction())
            .subscribe(
                {
                    view?.run {
                        hideLoading()
                        if (it.errCode != 0) {
                            it.msg?.run {
                                showError(this)
                            }
                        } else {
                            showAcceptList(it.data)
                        }
                    }
                }
            ) {
                view?.run {
                    hideLoading()
                    showError(ErrorHandler.toErrorMessage(it))
                }
            }
        addDisposable(disposable)
    }
}

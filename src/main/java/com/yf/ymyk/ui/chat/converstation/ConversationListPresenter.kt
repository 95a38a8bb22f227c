/*
 * Loads the conversation order list for one order type and reports it to the attached
 * ConversationListContract.View. The view's showLoading runs before the request. hideLoading runs
 * on both success and failure, so the view can reset its refresh state. The request is retried
 * through RetryFunction, and the subscription goes to addDisposable.
 */
package com.yf.ymyk.ui.chat.converstation

import com.cynovex.basemvp.base.BasePresenter
import io.reactivex.functions.Consumer
import unnamed.ConversationListContract
import unnamed.ConversationListModel
import unnamed.ErrorHandler
import unnamed.RetryFunction

/**
 * 会话：订单列表
 */
class ConversationListPresenter : BasePresenter<ConversationListContract.View>(), ConversationListContract.Presenter {

    private val model: ConversationListModel by lazy { ConversationListModel() }

    override fun loadConversationList(orderType: Int) {
        view?.showLoading()

        val disposable = model.fetchConversations(orderType)
                .retryWhen(RetryFunction())
                .subscribe(Consumer { result ->
                    view?.run {
                        hideLoading()
                        if (result.errCode == 0) {
                            // result.data is passed on even when null. The view treats null and an
                            // empty list as the empty state.
                            showConversations(result.data)
                        } else {
                            // A failure code with a null msg hides loading without any message.
                            result.msg?.let { showError(it) }
                        }
                    }
                }, Consumer { throwable ->
                    view?.run {
                        hideLoading()
                        showError(ErrorHandler.handle(throwable))
                    }
                })
        addDisposable(disposable)
    }

}

/*
 * Loads message center data for MessageCenterContract.View through two requests: loadTabs fetches
 * the message categories and passes them to messageTypeList, and loadMessages fetches one page of
 * messages for a type and passes it to showMessageList. Both requests use the same lazily created
 * MessageCenterApi, go through retryWhen with a RetryFunction, and register the subscription with
 * addDisposable. Each callback hides loading before doing anything else.
 */
package com.yf.ymyk.ui.message

import com.cynovex.basemvp.base.BasePresenter
import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.MessageCenterListBean
import com.yf.ymyk.bean.MessageCenterTabBean
import unnamed.Consumer2
import unnamed.ErrorHandler
import unnamed.MessageCenterApi
import unnamed.MessageCenterContract
import unnamed.RetryFunction

class MessageCenterPresenter : BasePresenter<MessageCenterContract.View>(), MessageCenterContract.Presenter {

    /**
     * Created by MessageCenterServiceHolder on the first getMessageCenterApi call and shared by
     * both loaders.
     */
    private val service: Lazy<MessageCenterApi> = lazy(MessageCenterServiceHolder)

    override fun loadTabs() {
        view?.showLoading()
        addDisposable(
                getMessageCenterApi().getTabs()
                        .retryWhen(RetryFunction())
                        .subscribe(Consumer2<HttpResult<MessageCenterTabBean>> { result ->
                            view?.apply {
                                hideLoading()
                                // A non-zero errCode counts as failure: msg, when present, goes to
                                // showError, and data is forwarded only when errCode is 0.
                                if (result.errCode != 0) {
                                    result.msg?.apply { showError(this) }
                                } else {
                                    messageTypeList(result.data)
                                }
                            }
                        },
                                Consumer2<Throwable> { e ->
                                    view?.apply {
                                        hideLoading()
                                        showError(ErrorHandler.handle(e))
                                    }
                                }
                        ))
    }

    /**
     * type, page and pageSize go to getMessages unchanged; this presenter keeps no paging state,
     * so the caller tracks which page comes next.
     */
    override fun loadMessages(type: Int, page: Int, pageSize: Int) {
        view?.showLoading()
        addDisposable(
                getMessageCenterApi().getMessages(type, page, pageSize)
                        .retryWhen(RetryFunction())
                        .subscribe(Consumer2<HttpResult<MessageCenterListBean>> { result ->
                            view?.apply {
                                hideLoading()
                                if (result.errCode != 0) {
                                    result.msg?.apply { showError(this) }
                                } else {
                                    showMessageList(result.data)
                                }
                            }
                        },
                                Consumer2<Throwable> { e ->
                                    view?.apply {
                                        // Errors that reach this consumer are turned into display
                                        // text by ErrorHandler.handle before showError.
                                        hideLoading()
                                        showError(ErrorHandler.handle(e))
                                    }
                                }
                        ))
    }

    private fun getMessageCenterApi(): MessageCenterApi {
        return service.value
    }

    object MessageCenterServiceHolder : Function0<MessageCenterApi> {
        override fun invoke(): MessageCenterApi {
            return MessageCenterApi()
        }

    }

}

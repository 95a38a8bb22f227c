/*
 * Loads a member's message list through the model, retrying the request with RetryFunction, and
 * reports the outcome to the attached view. Every outcome calls hideLoading first, then either
 * showError or showMessageList. The subscription is registered with addDisposable.
 */
package com.yf.ymyk.ui.message.list

import com.cynovex.basemvp.base.BasePresenter
import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.MessageQuestionListBean
import unnamed.ErrorHandler
import unnamed.MessageCenterOrderListContract
import unnamed.MessageCenterOrderListModel
import unnamed.RetryFunction

/**
 * 负责显示列表数据
 *
 */
class MessageCenterOrderListPresenter : BasePresenter<MessageCenterOrderListContract.View>(),
    MessageCenterOrderListContract.Presenter {

    private val model: MessageCenterOrderListModel by lazy { MessageCenterOrderListModel() }

    /**
     * A non-zero errCode shows msg only when msg is non-null. An errCode of 0 hands result.data,
     * which may be null, to showMessageList. Stream errors are turned into text by ErrorHandler.
     * When view is null, the result is dropped.
     */
    override fun loadMessageList(member_userid: String) {
        view?.showLoading()
        val us = obtainModel().getMessageQuestionList(member_userid).retryWhen(RetryFunction())
                .subscribe( {
                    result: HttpResult<MessageQuestionListBean> ->

                    view?.run {
                        hideLoading()
                        if (result.errCode != 0) {
                            result.msg?.let {
                                this.showError(it)
                            }
                        } else {
                            this.showMessageList(result.data)
                        }
                    }

                }) { e: Throwable ->
                    view?.run {
                        hideLoading()
                        showError(ErrorHandler.getErrorMessage(e))
                    }
                }
        addDisposable(us)
    }

    private fun obtainModel(): MessageCenterOrderListModel = model

}

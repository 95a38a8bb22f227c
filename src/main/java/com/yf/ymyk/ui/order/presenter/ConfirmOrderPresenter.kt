/*
 * Drives the order-confirmation screen. Each call shows the view's loading state, subscribes to
 * one OrderService request and sends the outcome back to the view. Every result is handled the
 * same way: a nonzero errCode becomes a toast of its msg, and zero passes data to a view method.
 * Each subscription is handed to BasePresenter's addDisposable, and the view is looked up
 * null-safely when each callback runs.
 */
package com.yf.ymyk.ui.order.presenter

import com.cynovex.basemvp.base.BasePresenter
import com.yf.ymyk.bean.RequestCreateOrderGoodsListBean
import unnamed.ConfirmOrderContract
import unnamed.ErrorHandler
import unnamed.OrderService
import unnamed.RetryFunction

class ConfirmOrderPresenter : BasePresenter<ConfirmOrderContract.View>(), ConfirmOrderContract.Presenter {

    /**
     * Created on the first call to any of the three methods, then shared by all of them.
     */
    private val service by lazy { OrderService() }
    
    override fun loadConfirmOrder(goods_id: String, goods_color_id: String, color_name: String) {
        // Both the success branch and the error branch hide loading again, but only if a view is
        // still attached when the callback fires.
        view?.showLoading()
        addDisposable(
            service.confirmOrder(goods_id, goods_color_id, color_name)
                .retryWhen(RetryFunction())
                .subscribe({ result ->
                    view?.apply {
                        hideLoading()
                        // A nonzero errCode counts as failure. The toast appears only when msg is
                        // non-null; otherwise loading simply ends with no message.
                        if (result.errCode != 0) {
                            result.msg?.let { showToast(it) }
                        } else {
                            showConfirmOrder(result.data)
                        }
                    }
                }, { e ->
                    view?.apply {
                        hideLoading()
                        // Errors that get past the retryWhen step are turned into toast text by
                        // ErrorHandler.handle.
                        showToast(ErrorHandler.handle(e))
                    }
                })
        )
    }
    
    override fun loadDoctorAndLeader(member_userid: String) {
        view?.showLoading()
        addDisposable(
            service.doctorAndLeader(member_userid)
                .retryWhen(RetryFunction())
                .subscribe({ result ->
                    view?.apply {
                        hideLoading()
                        if (result.errCode != 0) {
                            result.msg?.let { showToast(it) }
                        } else {
                            showDoctorAndLeader(result.data)
                        }
                    }
                }, { e ->
                    view?.apply {
                        hideLoading()
                        showToast(ErrorHandler.handle(e))
                    }
                })
        )
    }
    
    override fun createOrder(
        goodsList: List<RequestCreateOrderGoodsListBean>,
        receive_name: String,
        receive_phone: String,
        receive_adress: String,
        delivery_type: String, delivery_Name: String,
        delivery_amount: String,
        delivery_config_id: String,
        delivery_time: String,
        discount_id: String,
        remark: String,
        member_user_id: String,
        leader_user_id: String
    ) {
        view?.showLoading()
        // Unlike the two load calls, this request has no retryWhen step, so the first error goes
        // straight to the error branch.
        addDisposable(
            service.createOrder(
                goodsList, receive_name, receive_phone, receive_adress, delivery_type, delivery_Name, delivery_amount, delivery_config_id, delivery_time, discount_id, remark, member_user_id, leader_user_id
            )
                .subscribe({ result ->
                    view?.apply {
                        hideLoading()
                        if (result.errCode != 0) {
                            result.msg?.let { showToast(it) }
                        } else {
                            showOrderId(result.data)
                        }
                    }
                }, { e ->
                    view?.apply {
                        hideLoading()
                        showToast(ErrorHandler.handle(e))
                    }
                })
        )
    }
}

/*
 * Connects the consultation screen to VideoConsultationApi: each method shows the loading dialog,
 * subscribes to one request and reports the outcome to the attached view. A response with errCode
 * 0 passes its data to the matching view callback, and any other code shows the response's msg if
 * there is one. A failed request shows the text from ErrorHandler.parse, except in
 * loadOrderDetail. The view is read when the callback runs through view?, so results arriving with
 * no view attached are dropped.
 */
package com.yf.ymyk.ui.video

import com.luck.picture.lib.entity.LocalMedia
import com.cynovex.basemvp.base.BasePresenter
import com.yf.ymyk.bean.MutiImgList
import unnamed.ErrorHandler
import unnamed.RetryFunction
import unnamed.VideoConsultationApi
import unnamed.VideoConsultationContract
import java.io.File

/**
 * Runs the network calls for the consultation screen. Every request but the order creation is
 * retried through RetryFunction, and all are registered with addDisposable.
 */
class VideoConsultationPresenter : BasePresenter<VideoConsultationContract.View>(), VideoConsultationContract.Presenter {

    // Api
    private val api by lazy { VideoConsultationApi() }

    // 提交订单
    override fun createOrder(hospital_ID: String, group_ID: String, user_ID: String,
                             amount_consult: String, questionType: Int, remark: String, video_date: String,
                             video_time: String, patient_name: String, patientAge: Int,
                             patient_birthday: String, before_hospital: String, before_disease: String,
                             list: List<MutiImgList>) {
        view?.showLoading()
        val disposable = api.createOrder(
            hospital_ID, group_ID, user_ID, amount_consult, questionType, remark, video_date,
            video_time, patient_name, patientAge, patient_birthday, before_hospital, before_disease,
            list)
            .subscribe({
                view?.apply {
                    // In this method hideLoading runs after onOrderCreated, so the dialog stays up
                    // until the payment intent has been launched.
                    if (it.errCode==0){
                        onOrderCreated(it.data)
                    }else{
                        // A nonzero errCode with a null msg closes the loading dialog without any
                        // message.
                        it.msg?.let { it1 -> onError(it1) }
                    }
                    hideLoading()
                }
            },{
                view?.apply {
                    hideLoading()
                    onError(ErrorHandler.parse(it))
                }
            })
        addDisposable(disposable)
    }

    // 上传文件
    override fun uploadFiles(files: List<File>, list: List<LocalMedia>) {
        view?.showLoading()
        val disposable = api.uploadFiles(files)
            .retryWhen(RetryFunction())
            .subscribe({
                view?.apply {
                    // Hidden before onUploadSuccess, because that callback goes on to createOrder,
                    // which shows the dialog again; hiding it afterwards would close the order
                    // request's dialog.
                    hideLoading()
                    if (it.errCode==0){
                        // list comes back unchanged, so the view receives the same media it passed
                        // in.
                        onUploadSuccess(it.data, list)
                    }else{
                        it.msg?.let { it1 -> onError(it1) }
                    }
                }
            },{
                view?.apply {
                    hideLoading()
                    onError(ErrorHandler.parse(it))
                }
            })
        addDisposable(disposable)
    }

    // 获取订单
    override fun loadOrderDetail(orderId: Int) {
        view?.showLoading()
        val disposable = api.getOrderDetail(orderId)
            .retryWhen(RetryFunction())
            .subscribe({
                view?.apply {
                    hideLoading()
                    // A nonzero errCode is ignored, and the error branch below only hides the
                    // dialog, so a failed detail load shows no message and leaves the stored
                    // detail as it was.
                    if (it.errCode == 0)
                        onOrderPushDetail(it.data)
                }
            },{
                view?.apply {
                    hideLoading()
                }
            })
        addDisposable(disposable)
    }
}

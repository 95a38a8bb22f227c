/*
 * Drives a screen that loads a sickness list, uploads images and submits a nursing order. Each
 * request shows loading, subscribes to a SubscribeService call and hands the response to the view.
 * A nonzero errCode shows msg, if present, as an error, otherwise the data goes to a matching view
 * method. Errors are turned into text by ErrorHandler, and each subscription is registered through
 * addDisposable.
 */
package com.yf.ymyk.ui.nurse.presenter

import com.luck.picture.lib.entity.LocalMedia
import com.cynovex.basemvp.base.BasePresenter
import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.MutiImgBean
import com.yf.ymyk.bean.MutiImgList
import com.yf.ymyk.bean.OrderNurseBean
import com.yf.ymyk.bean.SicknessListBean
import io.reactivex.functions.Consumer
import unnamed.ErrorHandler
import unnamed.RetryFunction
import unnamed.SubscribeContract
import unnamed.SubscribeService
import java.io.File

class SubscribePresenter : BasePresenter<SubscribeContract.View>(), SubscribeContract.Presenter {

    override fun loadSicknessList() {
        view?.showLoading()
        // Failed emissions are resubscribed as RetryFunction decides before reaching the error
        // consumer.
        service.getSicknessList().retryWhen(RetryFunction())
            .subscribe(Consumer {
                view?.apply {
                    if (it.errCode != 0) {
                        it.msg?.let { showError(it) }
                    } else {
                        showSicknessList(it.data)
                    }
                    // Loading is dismissed after the result is shown here, while the other two
                    // handlers dismiss first.
                    dismissLoading()
                }
            }, Consumer {
                view?.apply {
                    dismissLoading()
                    showError(ErrorHandler.getErrorMessage(it))
                }
            }).apply {
                addDisposable(this)
            }
    }

    override fun uploadImages(files: List<File>, list: List<LocalMedia>) {
        view?.showLoading()
        service.uploadImages(files).retryWhen(RetryFunction())
            .subscribe(Consumer {
                view?.apply {
                    dismissLoading()
                    if (it.errCode != 0) {
                        it.msg?.let { showError(it) }
                    } else {
                        // The picked media list is not uploaded; it is passed back with the
                        // returned data so the view can pair them.
                        showUploadResult(it.data, list)
                    }
                }
            }, Consumer {
                view?.apply {
                    dismissLoading()
                    showError(ErrorHandler.getErrorMessage(it))
                }
            }).apply {
                addDisposable(this)
            }
    }

    override fun submitOrder(patientid: Int, address: String, appointment_time: String, need_material_pack: String, type: Int, service: Int, remark: String, list: List<MutiImgList>) {
        view?.showLoading()
        // `this.` is required because the Int parameter `service` shadows the property. No
        // retryWhen is applied, so a failed submission goes straight to the error consumer.
        this.service.submitOrder(patientid, address, appointment_time, need_material_pack, type, service, remark, list)
            .subscribe(Consumer {
                view?.apply {
                    dismissLoading()
                    if (it.errCode != 0) {
                        it.msg?.let { showError(it) }
                    } else {
                        showOrderResult(it.data)
                    }
                }
            }, Consumer {
                view?.apply {
                    dismissLoading()
                    showError(ErrorHandler.getErrorMessage(it))
                }
            }).apply {
                addDisposable(this)
            }
    }

    /**
     * Created on first request and reused for all later calls.
     */
    private val service by lazy {
        SubscribeService()
    }

}

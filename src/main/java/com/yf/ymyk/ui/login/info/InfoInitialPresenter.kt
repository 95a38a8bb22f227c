/*
 * Handles the initial profile screen. submitInfo sends name, sex, birthday, optional nation,
 * height and weight, and uploadImage sends a File, each through InfoInitialModel with
 * retryWhen(RetryHandler()). Both follow one pattern: show loading, then hide it on any reply or
 * error if the view is still attached. When errCode is 0 the data goes to onSubmitSuccess or
 * onUploadSuccess; otherwise resp.msg, or the message ErrorUtil parses from the throwable, is
 * shown.
 */
package com.yf.ymyk.ui.login.info

import com.cynovex.basemvp.base.BasePresenter
import unnamed.ErrorUtil
import unnamed.InfoInitialModel
import unnamed.InfoInitialView
import unnamed.RetryHandler
import java.io.File

class InfoInitialPresenter: BasePresenter<InfoInitialView>() {
    private val model by lazy { InfoInitialModel() }

    /**
     * 初始资料
     */
    fun submitInfo(name: String, sex: Int, birthday: String, nation: String?, height: String, weight: String) {
        mView?.showLoading()
        val d = model.submitInfo(name, sex, birthday, nation, height, weight)
                .retryWhen(RetryHandler())
                .subscribe({resp ->
                    mView?.let {
                        it.hideLoading()
                        if (resp.errCode == 0) {
                            it.onSubmitSuccess(resp.data)
                        } else {
                            resp.msg?.let { msg ->
                                it.showError(msg)
                            }
                        }
                    }
                }, {e ->
                    mView?.let {
                        it.hideLoading()
                        it.showError(ErrorUtil.parser.parse(e))
                    }
                })
        addDisposable(d)
    }

    /**
     * 上传图片
     */
    fun uploadImage(file: File) {
        mView?.showLoading()
        val d = model.uploadImage(file)
                .retryWhen(RetryHandler())
                .subscribe({ resp ->
                    mView?.let {
                        it.hideLoading()
                        // resp.data goes to onUploadSuccess as is, with no null check here.
                        if (resp.errCode == 0) {
                            it.onUploadSuccess(resp.data)
                        } else {
                            resp.msg?.let { msg ->
                                it.showError(msg)
                            }
                        }
                    }
                }, { e ->
                    mView?.let {
                        it.hideLoading()
                        it.showError(ErrorUtil.parser.parse(e))
                    }
                })
        addDisposable(d)
    }
}

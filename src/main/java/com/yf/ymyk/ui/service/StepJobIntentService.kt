/*
 * Looks up the patient's bound bracelet, reads its step count and posts it to the server as a
 * queued background job. Creating the service starts the bind-list query, and onHandleWork blocks
 * its worker thread on a one-shot latch until that chain ends. Control flows from queryBindList to
 * uploadSteps to submitBindRecord. Errors, skipped cases and finished uploads count the latch
 * down. All network subscriptions go into one disposable set that onDestroy disposes.
 */
package com.yf.ymyk.ui.service

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.core.app.JobIntentService
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.CountDownLatch
import com.orhanobut.logger.Logger
import com.yf.ymyk.App
import com.yf.ymyk.bean.vp.DeviceUpInfoBean
import unnamed.AppSettings
import unnamed.BraceletConnector
import unnamed.BraceletManager
import unnamed.JsonUtils
import unnamed.ETimeUtils
import unnamed.RetrofitHelper
import unnamed.RetryFunction
import unnamed.SchedulerUtils
import unnamed.SportData
import unnamed.StepCallback
import unnamed.StepSession
import unnamed.WatchController

class StepJobIntentService : JobIntentService() {
    private val tag = "StepJobIntentService"
    /**
     * These are filled from the first bound bracelet when the query succeeds, and they stay empty
     * if it fails or finds no usable entry.
     */
    private var monitorsCode = ""
    private var deviceName = ""
    // 手环的监测id
    private var monitorsId = ""
    // 设备类型
    private val deviceType = 1
    // 绑定类型
    private val bindType = "4"

    private val session by lazy {
        StepSession()
    }
    // RxJava管理
    private var disposables = CompositeDisposable()
    // 等待查询与上传流程结束
    private val workDone = CountDownLatch(1)

    override fun onCreate() {
        super.onCreate()

        // The query begins as soon as the service is created, so it runs once per service
        // instance, not once per enqueued intent.
        queryBindList(bindType)
    }

    override fun onHandleWork(intent: Intent) {
        // Blocks the background worker thread until the latch reaches zero; the latch starts at
        // one and is never reset, so the first countDown ends this wait and later work on the same
        // instance returns at once.
        workDone.await()
    }

    override fun onDestroy() {
        // Disposing cancels any query or upload still in flight, so its callbacks no longer run
        // after the service is gone.
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
        super.onDestroy()
    }

    companion object {
        // 作业的惟一ID。所有WORK拥有相同的ID，则表现为FIFO串行化队列
        private val JOB_ID = 1

        /**
         * Convenience method for enqueuing work in to this service.
         */
        @JvmStatic
        fun enqueueWork(context: Context, work: Intent) {
            JobIntentService.enqueueWork(context, StepJobIntentService::class.java, JOB_ID, work)
        }

        @JvmStatic
        fun start(context: Context, work: Intent) = enqueueWork(context, work)
    }

    // 查询手环绑定列表
    private fun queryBindList(bindType: String) {
        val disposable = RetrofitHelper.getApiService()
            .getPatientBindList(bindType)
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryFunction())
            .subscribe(
                { result ->
                    var uploading = false
                    // Only errCode 0 counts as success; any other code falls through to the
                    // countDown below.
                    if (result.errCode == 0) {
                        // 获取第一个绑定的手环
                        if (result.data?.list != null && result.data?.list!!.isNotEmpty() && result.data?.list!![0].isEnable == 1) {
                            val bindInfo = result.data?.list!![0]
                            // The name check ignores case, so a first entry named v19 also takes
                            // this branch.
                            if (bindInfo.name.equals("V19", true)) {
                                monitorsCode = bindInfo.monitorsCode
                                deviceName = bindInfo.name
                                monitorsId = bindInfo.monitorsId
                                // Setting uploading here means the upload path, not the line
                                // below, must release the latch.
                                if(AppSettings.isEnabled()) {
                                    uploading = true
                                    if (BraceletConnector.isConnected()) {
                                        uploadSteps(monitorsId)
                                    }else {
                                        BraceletConnector.connect(this, monitorsCode, deviceName)
                                        // A failed connect releases the wait, and a successful one
                                        // starts the same upload as the already-connected branch.
                                        BraceletConnector.addResultListener { success ->
                                            if(success){
                                                uploadSteps(monitorsId)
                                            } else {
                                                workDone.countDown()
                                            }
                                        }
                                    }
                                }
                            }else if(bindInfo.name.equals("ZL03", true)){
                                App.instance.bindBraceletService()
                                // Waits 500 ms on the main thread after bindBraceletService before
                                // reading App.braceletService; if it is still null then, no
                                // connection is made.
                                val handler = Handler(Looper.getMainLooper())
                                handler.postDelayed({
                                    val mBraceletService = App.braceletService
                                    if (mBraceletService != null) {
                                        BraceletManager.instance.setMonitorsId(bindInfo.monitorsId)
                                        mBraceletService.vvm(BraceletManager.dataListener)
                                        // Connect bracelet
                                        BraceletManager.instance.connectDevice(mBraceletService, bindInfo.monitorsCode)
                                        App.braceletService?.E()
                                    }
                                }, 500)
                            }
                        }
                    }
                    // Every case that did not start an upload, the ZL03 branch included, releases
                    // the wait here, so onHandleWork returns without waiting for the delayed ZL03
                    // work.
                    if (!uploading) workDone.countDown()
                }, { _ ->
                    workDone.countDown()
                })
        // 绑定RxJava关联
        disposables.add(disposable)
    }

    // 获取计步数据，并上传
    private fun uploadSteps(monitorsId: String) {
        // The first callback receives a result code and the second the step data; the wait ends on
        // a non-zero code or, once step data arrives, when its upload finishes.
        WatchController.getInstance(this).readStepCount({ code ->
            session.onResponse(code)
            // A failed write gets no step answer, so the wait ends here.
            if (code != 0) workDone.countDown()
        }, object : StepCallback {
            override fun onSportData(sportData: SportData) {
                Logger.d("当前计步:" + "\n" + sportData)

                val deviceUpInfoBeans = ArrayList<DeviceUpInfoBean>()
                // For 3520 steps this builds a record with value "3520", type 4 from bindType, and
                // the current time.
                val sportBean = DeviceUpInfoBean(sportData.step.toString(), bindType.toInt(), ETimeUtils.currentTime())
                deviceUpInfoBeans.add(sportBean)
                // A LinkedHashMap keeps insertion order, so the JSON body is {"monitors_ID": id,
                // "list": [record]} with the id first.
                val para = LinkedHashMap<String, Any>()
                para["monitors_ID"] = monitorsId
                para["list"] = deviceUpInfoBeans
                submitBindRecord("monitors_ID", deviceUpInfoBeans, JsonUtils.toJson(para))
            }
        })
    }

    // 上传设备数据 list-json 类型
    private fun submitBindRecord(monitorsID: String, deviceList: List<DeviceUpInfoBean>, jsonObj: String) {
        // Success and error both count the latch down, so onHandleWork returns whether or not the
        // server accepted the record.
        val disposable = RetrofitHelper.getApiService()
            .saveJiawoMonitorInfo(RetrofitHelper.createRequestBody(jsonObj))
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryFunction())
            .subscribe(
                { result ->
                    workDone.countDown()
                }, { throwable ->
                    workDone.countDown()
                })
        // 绑定RxJava关联
        disposables.add(disposable)
    }
}

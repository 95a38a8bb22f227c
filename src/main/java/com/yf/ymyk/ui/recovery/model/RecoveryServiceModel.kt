/*
 * Groups the home-screen requests: getSpo2Pack data, the top summary for a user, and the patient
 * bind and user lists. Each is returned as an Observable after SchedulerUtils.ioToMain() is
 * applied.
 */
package com.yf.ymyk.ui.recovery.model

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.PatientBindListBean
import com.yf.ymyk.bean.PatientUserListBean
import com.yf.ymyk.bean.SPOHomeAllBean
import com.yf.ymyk.bean.SPOHomeTopBean
import io.reactivex.Observable
import unnamed.RetrofitHelper
import unnamed.SchedulerUtils
import unnamed.toJson

class RecoveryServiceModel {

    fun getHomeData(): Observable<HttpResult<SPOHomeAllBean>> {
        return RetrofitHelper.getApiService().getSpo2Pack()
                .compose(SchedulerUtils.ioToMain())
    }

    /**
     * This is the only method here that sends a JSON body; the others pass no argument or a plain
     * one.
     */
    fun getTopData(user_id: String): Observable<HttpResult<SPOHomeTopBean>> {
        val params = mutableMapOf<String, Any>()
        params["user_id"] = user_id
        return RetrofitHelper.getApiService().getSpo2HomeTop(RetrofitHelper.createRequestBody(params.toJson()))
            .compose(SchedulerUtils.ioToMain())
    }

    /**
     * type is handed directly to getPatientBindList instead of being wrapped in a request body.
     */
    fun patientBindList(type:String):Observable<HttpResult<PatientBindListBean>>{
        return RetrofitHelper.getApiService().getPatientBindList(type)
            .compose(SchedulerUtils.ioToMain())
    }

    fun patientUserList():Observable<HttpResult<PatientUserListBean>>{
        return RetrofitHelper.getApiService().getPatientUserList()
            .compose(SchedulerUtils.ioToMain())
    }
}

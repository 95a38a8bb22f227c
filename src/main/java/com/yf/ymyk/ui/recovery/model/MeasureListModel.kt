/*
 * Requests one user's measurement list by posting a JSON body holding only user_id to
 * getSpo2ValuesList; the caller subscribes to the returned Observable to get the parsed list.
 */
package com.yf.ymyk.ui.recovery.model

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.SPOMeasureListBean
import io.reactivex.Observable
import unnamed.RetrofitHelper
import unnamed.SchedulerUtils
import unnamed.toJson

class MeasureListModel {

    fun getMeasureList(
            user_id:String
    ): Observable<HttpResult<List<SPOMeasureListBean>>>
    {
        val params = mutableMapOf<String, Any>()
        params["user_id"] = user_id
        return RetrofitHelper.getApiService().getSpo2ValuesList(RetrofitHelper.createRequestBody(params.toJson()))
                .compose(SchedulerUtils.ioToMain())
    }
}

/*
 * Uploads a named, coded series of ECG samples as a JSON body to a full URL built from
 * RetrofitHelper.BASE_URL, and returns the response Observable after SchedulerUtils.ioToMain() is
 * applied.
 */
package com.yf.ymyk.ui.recovery.model

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.SendECGBean
import io.reactivex.Observable
import unnamed.RetrofitHelper
import unnamed.SchedulerUtils
import unnamed.toJson

class MeasureECGModel {

    fun sendECGData(
        name: String,
        code: String,
        array:IntArray
    ): Observable<HttpResult<SendECGBean>> {
        val params = mutableMapOf<String, Any>()
        params["name"] = name
        params["code"] = code
        // The IntArray goes into the map as it is and is serialized by toJson as the ecgValues
        // field.
        params["ecgValues"] = array
        return RetrofitHelper.getApiService().uploadEcgData(
            RetrofitHelper.BASE_URL + "healthy/api/Text/Test/Send",
            RetrofitHelper.createRequestBody(params.toJson())
        ).compose(SchedulerUtils.ioToMain())
    }
}

/*
 * Uploads measurement entries for a version and monitor pair by posting them as JSON to
 * addSpo2Values, with SchedulerUtils.ioToMain() applied to the result.
 */
package com.yf.ymyk.ui.recovery.model

import com.yf.ymyk.api.HttpResult
import io.reactivex.Observable
import unnamed.RetrofitHelper
import unnamed.SchedulerUtils
import unnamed.toJson

class MeasureModel {

    fun uploadSPOData(
        version_id:String,
        monitors_id:String,
        mutableList:MutableList<WristMeasureDataHexModel>
    ): Observable<HttpResult<String>>
    {
        val params = mutableMapOf<String, Any>()
        params["version_id"] = version_id
        params["monitors_id"] = monitors_id
        // The list goes into the map as given, so toJson serializes each WristMeasureDataHexModel
        // with the fields it has.
        params["addValues"] = mutableList
        return RetrofitHelper.getApiService().addSpo2Values(RetrofitHelper.createRequestBody(params.toJson()))
            .compose(SchedulerUtils.ioToMain())
    }
}

/*
 * Fetches record-detail data in two ways, each posting a JSON body built from a string map.
 * getAllData asks getSpo2AllRecords for a user's records between start_time and end_time, and
 * getTimeData asks getSpo2ValuesByTime for a single data_time. Both return Observables after
 * SchedulerUtils.ioToMain() is applied.
 */
package com.yf.ymyk.ui.recovery.model

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.RecordDetailAllDataBean
import com.yf.ymyk.bean.RecordDetailTimeBean
import io.reactivex.Observable
import unnamed.RetrofitHelper
import unnamed.SchedulerUtils
import unnamed.toJson

class MeasureRecordDetailModel {

    fun getAllData(start_time: String, end_time: String, user_id: String):
            Observable<HttpResult<RecordDetailAllDataBean>> {
        val params = mutableMapOf<String, Any>()
        // The times are passed on as unchanged strings, so their format is whatever the caller
        // supplies.
        params["start_time"] = start_time
        params["end_time"] = end_time
        params["user_id"] = user_id
        return RetrofitHelper.getApiService().getSpo2AllRecords(RetrofitHelper.createRequestBody(params.toJson()))
                .compose(SchedulerUtils.ioToMain())
    }

    fun getTimeData(data_time: String, user_id: String):
            Observable<HttpResult<RecordDetailTimeBean>> {
        val params = mutableMapOf<String, Any>()
        params["data_time"] = data_time
        params["user_id"] = user_id
        return RetrofitHelper.getApiService().getSpo2ValuesByTime(RetrofitHelper.createRequestBody(params.toJson()))
            .compose(SchedulerUtils.ioToMain())
    }
}

/*
 * Fetches the ECG home data and the patient bind list for a type. Each stream is passed through
 * SchedulerUtils.ioToMain(), with the API service looked up on every call.
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.EcgIndexBean
import com.yf.ymyk.bean.PatientBindListBean
import io.reactivex.Observable

class EcgModel {
    private val api get() = RetrofitHelper.getApiService()

    fun getEcgIndex(): Observable<HttpResult<EcgIndexBean>> = api.getEcgIndex().compose(SchedulerUtils.ioToMain())

    fun getPatientBindList(type: String): Observable<HttpResult<PatientBindListBean>> =
        api.getPatientBindList(type).compose(SchedulerUtils.ioToMain())
}

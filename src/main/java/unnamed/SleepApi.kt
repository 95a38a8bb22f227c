/*
 * Wraps three sleep requests on RetrofitHelper's API service, each passed through
 * SchedulerUtils.ioToMain: the sleep index, the bound patients for a type, and the detail for a
 * sleep date.
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.PatientBindListBean
import com.yf.ymyk.bean.SleepDetailBean
import com.yf.ymyk.bean.SleepIndexBean
import io.reactivex.Observable

class SleepApi {
    /**
     * A getter, so the service is fetched on every call.
     */
    private val api get() = RetrofitHelper.getApiService()

    fun getSleepIndex(): Observable<HttpResult<SleepIndexBean>> = api.getSleepIndex().compose(SchedulerUtils.ioToMain())

    fun getPatientBindList(type: String): Observable<HttpResult<PatientBindListBean>> =
        api.getPatientBindList(type).compose(SchedulerUtils.ioToMain())

    fun getSleepDetail(sleep_date: String): Observable<HttpResult<SleepDetailBean>> =
        api.getSleepDetail(sleep_date).compose(SchedulerUtils.ioToMain())
}

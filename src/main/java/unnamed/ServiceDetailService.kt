/*
 * Fetches a nursing service's details through the shared API service, already set to run on io
 * threads with results on the main thread.
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.ServiceDetailBean
import io.reactivex.Observable

class ServiceDetailService {
    /**
     * A getter, so RetrofitHelper.getApiService is called again on each request.
     */
    private val api get() = RetrofitHelper.getApiService()

    fun getServiceDetail(nursingId: Int): Observable<HttpResult<ServiceDetailBean>> =
        api.getNursingDetail(nursingId).compose(SchedulerUtils.ioToMain())
}

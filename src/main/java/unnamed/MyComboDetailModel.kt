/*
 * Fetches one service detail by service_id, composed with SchedulerUtils.ioToMain(). The API
 * service is looked up on each call.
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.MyComboDetailBean
import io.reactivex.Observable

class MyComboDetailModel {
    private val api get() = RetrofitHelper.getApiService()

    fun fetchDetail(service_id: String): Observable<HttpResult<MyComboDetailBean>> =
        api.getPatientServiceDetail(service_id).compose(SchedulerUtils.ioToMain())
}

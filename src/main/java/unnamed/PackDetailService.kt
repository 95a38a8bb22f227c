/*
 * Passes the nursing id straight to getNursingPackDetail and composes the result with
 * SchedulerUtils.ioToMain(). The API service is looked up on each call.
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.PackDetailBean
import io.reactivex.Observable

class PackDetailService {
    private val api get() = RetrofitHelper.getApiService()

    /** The consumables pack of a nursing service. */
    fun getPackDetail(nursingId: Int): Observable<HttpResult<PackDetailBean>> =
        api.getNursingPackDetail(nursingId).compose(SchedulerUtils.ioToMain())
}

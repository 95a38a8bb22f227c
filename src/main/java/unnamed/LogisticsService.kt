/*
 * Fetches express tracking for one order id from the API service, composed with
 * SchedulerUtils.ioToMain().
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.ExpressLogisticsBean
import io.reactivex.Observable

class LogisticsService {
    private val api get() = RetrofitHelper.getApiService()

    fun getLogistics(orderID: String): Observable<HttpResult<ExpressLogisticsBean>> =
        api.getExpressInfo(orderID).compose(SchedulerUtils.ioToMain())
}

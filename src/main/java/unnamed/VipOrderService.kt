/*
 * Requests a VIP order's detail by order id from the service that RetrofitHelper returns, and
 * passes the stream through SchedulerUtils.ioToMain() before handing it to the caller.
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.VIPOrderDetailBean
import io.reactivex.Observable

class VipOrderService {
    /**
     * This property has only a getter, so the service is looked up on every access rather than
     * once at construction.
     */
    private val api get() = RetrofitHelper.getApiService()

    fun getVipOrderDetail(orderID: String): Observable<HttpResult<VIPOrderDetailBean>> =
        api.getVipOrderDetail(orderID).compose(SchedulerUtils.ioToMain())
}

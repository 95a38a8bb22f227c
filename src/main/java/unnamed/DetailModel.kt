/*
 * Calls the return-order API. It sends the withdrawal as a JSON body with order_id and fetches the
 * detail by id, each composed with SchedulerUtils.ioToMain.
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.ReturnOrderDetailBean
import io.reactivex.Observable

class DetailModel {
    /**
     * Reads RetrofitHelper's service on every use rather than holding one.
     */
    private val api get() = RetrofitHelper.getApiService()

    /** Withdraws the return request. */
    fun confirmOrder(orderID: String): Observable<HttpResult<String?>> =
        api.cancelReturnOrder(RetrofitHelper.createRequestBody(mapOf("order_id" to orderID).toJson()))
            .compose(SchedulerUtils.ioToMain())

    fun getOrderDetail(orderID: String): Observable<HttpResult<ReturnOrderDetailBean?>> =
        api.getReturnOrderDetail(orderID).compose(SchedulerUtils.ioToMain())
}

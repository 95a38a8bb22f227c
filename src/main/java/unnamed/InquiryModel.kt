/*
 * Requests the user's orders by status, query and type; the result type allows a null OrderBean,
 * so callers must check the data before they use it.
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.OrderBean
import io.reactivex.Observable

class InquiryModel {
    private val api get() = RetrofitHelper.getApiService()

    /** My orders: status tab, search text, order class (the list's type). */
    fun fetchOrders(status: Int, query: String, type: Int): Observable<HttpResult<OrderBean?>> =
        api.getOrderList(status, query, type).compose(SchedulerUtils.ioToMain())
}

/*
 * Fetches the orders allowed for invoicing, by type, composed with SchedulerUtils.ioToMain().
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.InvoiceListBean
import io.reactivex.Observable

class InvoiceService {
    private val api get() = RetrofitHelper.getApiService()

    /** The paid orders of the class (type) that can still be invoiced. */
    fun fetchList(type: String): Observable<HttpResult<InvoiceListBean>> =
        api.getInvoiceAllowedOrders(type).compose(SchedulerUtils.ioToMain())
}

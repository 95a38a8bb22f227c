/*
 * Fetches the orders of one invoice by invoice_ID, composed with SchedulerUtils.ioToMain().
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.InvoiceOrderBean
import io.reactivex.Observable

class InvoiceOrderService {
    private val api get() = RetrofitHelper.getApiService()

    fun fetchOrders(invoice_ID: String): Observable<HttpResult<InvoiceOrderBean>> =
        api.getInvoiceOrders(invoice_ID).compose(SchedulerUtils.ioToMain())
}

/*
 * Requests the invoice history; the api getter asks RetrofitHelper for the service on every access
 * instead of holding it.
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.InvoiceHistoryBean
import io.reactivex.Observable

class HistoryService {
    private val api get() = RetrofitHelper.getApiService()

    fun fetchHistory(): Observable<HttpResult<InvoiceHistoryBean>> =
        api.getInvoiceHistory().compose(SchedulerUtils.ioToMain())
}

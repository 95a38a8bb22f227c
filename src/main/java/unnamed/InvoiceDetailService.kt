/*
 * Fetches one invoice's detail by invoice_ID, composed with SchedulerUtils.ioToMain(), with the
 * service fetched afresh on each call.
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.InvoiceDetailBean
import io.reactivex.Observable

class InvoiceDetailService {
    private val api get() = RetrofitHelper.getApiService()

    fun fetchDetail(invoice_ID: String): Observable<HttpResult<InvoiceDetailBean>> =
        api.getInvoiceDetail(invoice_ID).compose(SchedulerUtils.ioToMain())
}

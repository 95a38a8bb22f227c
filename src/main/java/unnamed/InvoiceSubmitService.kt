/*
 * Sends the invoice form as one JSON body built from a linkedMapOf, so the keys reach toJson in
 * the order written; the result is composed with SchedulerUtils.ioToMain().
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import io.reactivex.Observable

class InvoiceSubmitService {
    private val api get() = RetrofitHelper.getApiService()

    /**
     * Each key is the parameter's own name except titleType, which is sent as "title_type";
     * order_ids goes in as the list itself.
     */
    fun submit(
        invoice_type: String, titleType: Int, company_name: String, company_duty: String, remark: String,
        receive_email: String, order_ids: MutableList<String>, amount: Int, invoice_ID: String
    ): Observable<HttpResult<String>> =
        api.submitInvoice(
            RetrofitHelper.createRequestBody(
                linkedMapOf(
                    "invoice_type" to invoice_type, "title_type" to titleType, "company_name" to company_name,
                    "company_duty" to company_duty, "remark" to remark, "receive_email" to receive_email,
                    "order_ids" to order_ids, "amount" to amount, "invoice_ID" to invoice_ID
                ).toJson()
            )
        ).compose(SchedulerUtils.ioToMain())
}

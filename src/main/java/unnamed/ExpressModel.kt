/*
 * Network calls for the express return form: a JSON post of four fields, and a fetch of the
 * courier companies. Both result payloads are nullable in the signature, so callers must handle
 * null. Both Observables are shaped by SchedulerUtils.ioToMain().
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.ExpressCompanyBean
import io.reactivex.Observable

class ExpressModel {
    private val api get() = RetrofitHelper.getApiService()

    fun submitExpress(order_id: String, express_id: String, company: String, express_no: String): Observable<HttpResult<String?>> =
        api.submitExpressReturn(
            RetrofitHelper.createRequestBody(
                linkedMapOf("order_id" to order_id, "express_id" to express_id, "company" to company, "express_no" to express_no).toJson()
            )
        ).compose(SchedulerUtils.ioToMain())

    fun getExpressCompanies(): Observable<HttpResult<ExpressCompanyBean?>> =
        api.getExpressCompany().compose(SchedulerUtils.ioToMain())
}

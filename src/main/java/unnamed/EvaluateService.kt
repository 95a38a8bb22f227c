/*
 * Network calls for order evaluations. submit posts the four fields as a JSON body, and
 * getEvaluate fetches the saved evaluation by order id. Both are shaped by
 * SchedulerUtils.ioToMain() and left for the caller to subscribe.
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.HaveEvaluateBean
import io.reactivex.Observable

class EvaluateService {
    private val api get() = RetrofitHelper.getApiService()

    fun submit(order_id: String, appraise_question: String, appraise_service: String, remark: String): Observable<HttpResult<String>> =
        api.submitOrderQuestion(
            RetrofitHelper.createRequestBody(
                linkedMapOf(
                    "order_id" to order_id, "appraise_question" to appraise_question,
                    "appraise_service" to appraise_service, "remark" to remark
                ).toJson()
            )
        ).compose(SchedulerUtils.ioToMain())

    fun getEvaluate(order_id: String): Observable<HttpResult<HaveEvaluateBean>> =
        api.getOrderEvaluation(order_id).compose(SchedulerUtils.ioToMain())
}

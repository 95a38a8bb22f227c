/*
 * Wraps the consult-order requests: status update, order creation, image upload and detail. The
 * two JSON bodies are built as maps, serialized with toJson and wrapped by
 * RetrofitHelper.createRequestBody, and the uploads go as file parts. Every result is composed
 * with SchedulerUtils.ioToMain().
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.MutiImgBean
import com.yf.ymyk.bean.MutiImgList
import com.yf.ymyk.bean.OrderCreateBean
import com.yf.ymyk.bean.OrderPushDetailBean
import io.reactivex.Observable
import java.io.File

class InquiryPushApi {
    private val api get() = RetrofitHelper.getApiService()

    /** Pushes the consult order page (its order_ID) on to status pageSize (order/update/status). */
    fun getPushList(page: Int, pageSize: Int): Observable<HttpResult<Any>> =
        api.updateOrderStatus(RetrofitHelper.createRequestBody(mapOf("order_ID" to page, "type" to pageSize).toJson()))
            .compose(SchedulerUtils.ioToMain())

    /**
     * linkedMapOf keeps the keys in the order written, so toJson meets them in that order; list
     * goes in as the MutiImgList objects themselves.
     */
    fun createOrder(
        hospital_ID: String, group_ID: String, user_ID: String, amount_consult: String, remark: String,
        list: List<MutiImgList>, question_type: String
    ): Observable<HttpResult<OrderCreateBean>> =
        api.createOrder(
            RetrofitHelper.createRequestBody(
                linkedMapOf(
                    "hospital_ID" to hospital_ID, "group_ID" to group_ID, "user_ID" to user_ID,
                    "amount_consult" to amount_consult, "remark" to remark, "list" to list,
                    "question_type" to question_type
                ).toJson()
            )
        ).compose(SchedulerUtils.ioToMain())

    /**
     * createFileParts is reached through RetrofitHelper.INSTANCE, while createRequestBody above is
     * called on RetrofitHelper directly.
     */
    fun uploadImages(files: List<File>): Observable<HttpResult<MutiImgBean>> =
        api.uploadImages(RetrofitHelper.INSTANCE.createFileParts(files)).compose(SchedulerUtils.ioToMain())

    fun getOrderDetail(id: Int): Observable<HttpResult<OrderPushDetailBean>> =
        api.getConsultOrderInfo(id).compose(SchedulerUtils.ioToMain())
}

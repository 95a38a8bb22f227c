/*
 * Network calls for video consultations: create an order, upload photos, load an order and change
 * its call time. Every call goes to the shared API service and is composed with
 * SchedulerUtils.ioToMain. The JSON calls build a map, serialize it with toJson and wrap it with
 * RetrofitHelper.createRequestBody.
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.MutiImgBean
import com.yf.ymyk.bean.MutiImgList
import com.yf.ymyk.bean.OrderCreateBean
import com.yf.ymyk.bean.OrderPushDetailBean
import io.reactivex.Observable
import java.io.File

class VideoConsultationApi {
    private val api get() = RetrofitHelper.getApiService()

    /** A video consultation order for the chosen day and time slot, with the patient and the uploaded photos. */
    fun createOrder(
        hospital_ID: String, group_ID: String, user_ID: String, amount_consult: String, questionType: Int,
        remark: String, video_date: String, video_time: String, patient_name: String, patientAge: Int,
        patient_birthday: String, before_hospital: String, before_disease: String, list: List<MutiImgList>
    ): Observable<HttpResult<OrderCreateBean>> {
        // A LinkedHashMap keeps the fields in the order they are put, so the JSON lists them in
        // that order.
        val map = LinkedHashMap<String, Any>()
        map["hospital_ID"] = hospital_ID
        map["group_ID"] = group_ID
        map["user_ID"] = user_ID
        map["amount_consult"] = amount_consult
        // Two keys differ from the parameter names: questionType goes out as question_type and
        // patientAge as patient_age, and both are numbers, not strings.
        map["question_type"] = questionType
        map["remark"] = remark
        map["video_date"] = video_date
        map["video_time"] = video_time
        map["patient_name"] = patient_name
        map["patient_age"] = patientAge
        map["patient_birthday"] = patient_birthday
        map["before_hospital"] = before_hospital
        map["before_disease"] = before_disease
        map["list"] = list
        return api.createOrder(RetrofitHelper.createRequestBody(map.toJson())).compose(SchedulerUtils.ioToMain())
    }

    /**
     * Unlike the other calls, this sends no JSON body; the files go as the parts built by
     * RetrofitHelper.INSTANCE.createFileParts.
     */
    fun uploadFiles(files: List<File>): Observable<HttpResult<MutiImgBean>> =
        api.uploadImages(RetrofitHelper.INSTANCE.createFileParts(files)).compose(SchedulerUtils.ioToMain())

    fun getOrderDetail(orderId: Int): Observable<HttpResult<OrderPushDetailBean>> =
        api.getConsultOrderInfo(orderId).compose(SchedulerUtils.ioToMain())

    /** Moves the order's video call to another day and time slot. */
    fun reschedule(orderId: Int, videoDate: String, videoTime: String): Observable<HttpResult<Any>> =
        api.updateVideoTime(
            RetrofitHelper.createRequestBody(
                mapOf("order_ID" to orderId, "video_date" to videoDate, "video_time" to videoTime).toJson()
            )
        ).compose(SchedulerUtils.ioToMain())
}

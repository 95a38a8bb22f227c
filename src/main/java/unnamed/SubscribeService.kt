/*
 * Builds the nursing booking requests on RetrofitHelper's API service, each passed through
 * SchedulerUtils.ioToMain. submitOrder turns a map, whose keys are the server's field names, into
 * JSON with toJson and sends it as the body from createRequestBody. The contract's parameter notes
 * match its patientid, type and service to nursing_id, appointment_patient_id and sickness_id
 * here. The images go out as MutiImgList values inside that same JSON.
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.MutiImgBean
import com.yf.ymyk.bean.MutiImgList
import com.yf.ymyk.bean.OrderNurseBean
import com.yf.ymyk.bean.SicknessListBean
import io.reactivex.Observable
import java.io.File

/** The nursing booking: sicknesses to pick from, proof photos, and the order itself. */
class SubscribeService {
    /**
     * A getter, so the service is looked up on every call.
     */
    private val api get() = RetrofitHelper.getApiService()

    fun getSicknessList(): Observable<HttpResult<SicknessListBean>> =
        api.getSicknessList().compose(SchedulerUtils.ioToMain())

    /**
     * All files go in one request as parts built by RetrofitHelper.INSTANCE.createFileParts.
     */
    fun uploadImages(files: List<File>): Observable<HttpResult<MutiImgBean>> =
        api.uploadNursingImages(RetrofitHelper.INSTANCE.createFileParts(files)).compose(SchedulerUtils.ioToMain())

    /** In the booking screen's order: the service, address, time, pack flag, patient, sickness, remark, photos. */
    fun submitOrder(
        nursingId: Int,
        address: String,
        appointmentTime: String,
        needMaterialPack: String,
        appointmentPatientId: Int,
        sicknessId: Int,
        remark: String,
        images: List<MutiImgList>
    ): Observable<HttpResult<OrderNurseBean>> =
        api.createNursingOrder(
            RetrofitHelper.createRequestBody(
                mapOf(
                    "nursing_id" to nursingId,
                    "address" to address,
                    "appointment_time" to appointmentTime,
                    "need_material_pack" to needMaterialPack,
                    "appointment_patient_id" to appointmentPatientId,
                    "sickness_id" to sicknessId,
                    "remark" to remark,
                    "images" to images
                ).toJson()
            )
        ).compose(SchedulerUtils.ioToMain())
}

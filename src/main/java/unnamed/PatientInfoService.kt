/*
 * Submits a patient's five details as one JSON request body and returns the server's string answer
 * as a stream.
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import io.reactivex.Observable

class PatientInfoService {
    /**
     * This is a getter, so every call asks RetrofitHelper for the service again instead of keeping
     * one from construction.
     */
    private val api get() = RetrofitHelper.getApiService()

    /**
     * Each value is sent under a key spelled exactly like its parameter. The stream is composed
     * with the shared ioToMain transformer, like every request in these services.
     */
    fun submit(
        appointment_patient_id: String,
        patient_name: String,
        patient_idcard: String,
        patient_phone: String,
        patient_title: String
    ): Observable<HttpResult<String>> =
        api.submitNursePatientDetail(
            RetrofitHelper.createRequestBody(
                mapOf(
                    "appointment_patient_id" to appointment_patient_id,
                    "patient_name" to patient_name,
                    "patient_idcard" to patient_idcard,
                    "patient_phone" to patient_phone,
                    "patient_title" to patient_title
                ).toJson()
            )
        ).compose(SchedulerUtils.ioToMain())
}

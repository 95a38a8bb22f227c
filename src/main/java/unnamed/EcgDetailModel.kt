/*
 * Fetches an ECG report by type, record id and day (the last two may be null), and the patient
 * bind list. Each stream is passed through SchedulerUtils.ioToMain().
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.EcgDetailBean
import com.yf.ymyk.bean.PatientBindListBean
import io.reactivex.Observable

class EcgDetailModel {
    private val api get() = RetrofitHelper.getApiService()

    fun getEcgDetail(type: Int, ecgId: Int?, ecgDate: String?): Observable<HttpResult<EcgDetailBean>> =
        api.getEcgDetail(type, ecgId, ecgDate).compose(SchedulerUtils.ioToMain())

    fun getPatientBindList(type: String): Observable<HttpResult<PatientBindListBean>> =
        api.getPatientBindList(type).compose(SchedulerUtils.ioToMain())
}

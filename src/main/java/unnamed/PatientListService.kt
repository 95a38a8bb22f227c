/*
 * Fetches the patient list with no arguments and returns the response stream composed with the
 * shared ioToMain transformer.
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.NursePatientListBean
import io.reactivex.Observable

class PatientListService {
    private val api get() = RetrofitHelper.getApiService()

    fun getPatientList(): Observable<HttpResult<NursePatientListBean>> =
        api.getNursePatientList().compose(SchedulerUtils.ioToMain())
}

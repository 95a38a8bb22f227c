/*
 * Fetches one hospital's departments from the API service and passes the stream through
 * SchedulerUtils.ioToMain() before returning it. The `api` getter looks the service up again on
 * every access.
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.AppointHospitalDeptBean
import io.reactivex.Observable

class DoctorChannelModel {
    private val api get() = RetrofitHelper.getApiService()

    /** The departments of one hospital, grouped by department type. */
    fun fetchDepartments(hospitalId: Int): Observable<HttpResult<AppointHospitalDeptBean>> =
        api.getHospitalDepts(hospitalId).compose(SchedulerUtils.ioToMain())
}

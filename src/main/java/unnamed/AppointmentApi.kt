/*
 * Exposes the two appointment lookups as Observables that run on an IO thread and deliver on the
 * main thread. api re-reads the service from RetrofitHelper on each call.
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.AppointDoctorListBean
import com.yf.ymyk.bean.AppointmentDeptListBean
import io.reactivex.Observable

class AppointmentApi {
    private val api get() = RetrofitHelper.getApiService()

    /**
     * hospitalId is the only filter for the department list.
     */
    fun loadDeptList(hospitalId: Int): Observable<HttpResult<AppointmentDeptListBean>> =
        api.getAppointmentDepts(hospitalId).compose(SchedulerUtils.ioToMain())

    /** One department's experts, or (deptId null) the experts whose name holds memberName. */
    fun loadDoctorList(hospitalId: Int, deptId: Int?, memberName: String?): Observable<HttpResult<AppointDoctorListBean>> =
        api.getAppointmentDoctorList(hospitalId, deptId, memberName).compose(SchedulerUtils.ioToMain())
}

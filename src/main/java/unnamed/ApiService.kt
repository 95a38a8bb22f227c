package unnamed

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.FestivalImageBean
import io.reactivex.Observable

/**
 * The requests of the presenters that share no API class of their own.
 */
class ApiService {
    private val api get() = RetrofitHelper.getApiService()

    fun getFestivalImage(name: String): Observable<HttpResult<FestivalImageBean>> =
        api.getFlashScreen(name).compose(SchedulerUtils.ioToMain())

    // Doctor lists (departments and staff; a hospital's departments with their doctors)
    fun getMedicalDeptList(): Observable<HttpResult<com.yf.ymyk.bean.MedicalDeptBean>> =
        api.getMedicalDeptList().compose(SchedulerUtils.ioToMain())

    fun getMedicalStaffList(deptID: Int, doctorName: String, title_id: ArrayList<Int>, userType: String): Observable<HttpResult<com.yf.ymyk.bean.MedicalStaffBean>> =
        api.getMedicalStaffList(deptID, doctorName, title_id, userType).compose(SchedulerUtils.ioToMain())

    fun getHospitalMemberList(hospitalId: String, memberName: String): Observable<HttpResult<com.yf.ymyk.bean.HospitalAllListBean>> =
        api.getHospitalMemberList(hospitalId, memberName).compose(SchedulerUtils.ioToMain())
}

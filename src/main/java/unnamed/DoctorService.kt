/*
 * Wraps two doctor searches on the API service, which is looked up again on every call, and passes
 * each stream through SchedulerUtils.ioToMain(). The all-doctors search parses deptId to an Int
 * with 0 as the fallback, so "12" sends 12 while "" or "abc" sends 0. It sends type as text, so 2
 * becomes "2".
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.HospitalAllListBean
import com.yf.ymyk.bean.MedicalStaffBean
import io.reactivex.Observable

class DoctorService {
    private val api get() = RetrofitHelper.getApiService()

    /** The doctors of one hospital whose name holds member_name, by department. */
    fun searchDoctors(hospital_ID: String, member_name: String): Observable<HttpResult<HospitalAllListBean>> =
        api.getHospitalMemberList(hospital_ID, member_name).compose(SchedulerUtils.ioToMain())

    /** All doctors matching the keyword; deptId "0" (or not a number) is every department, type the sort order. */
    fun getMedicalStaff(type: Int, keyword: String, title_id: ArrayList<Int>, deptId: String): Observable<HttpResult<MedicalStaffBean>> =
        api.getMedicalStaffList(deptId.toIntOrNull() ?: 0, keyword, title_id, type.toString())
            .compose(SchedulerUtils.ioToMain())
}

/*
 * Two lookups of the inquiry screens, the department list and one staff member's info by user_ID,
 * each composed with SchedulerUtils.ioToMain().
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.MedicalDeptBean
import com.yf.ymyk.bean.MedicalStaffInfoBean
import io.reactivex.Observable

class InquiryApi {
    private val api get() = RetrofitHelper.getApiService()

    fun getDepartments(): Observable<HttpResult<MedicalDeptBean>> =
        api.getMedicalDeptList().compose(SchedulerUtils.ioToMain())

    fun getStaffInfo(user_ID: String): Observable<HttpResult<MedicalStaffInfoBean>> =
        api.getMedicalStaffInfo(user_ID).compose(SchedulerUtils.ioToMain())
}

/*
 * Requests the doctor list for the given page argument, keyword, title ids and sort type, composed
 * with SchedulerUtils.ioToMain().
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.MedicalStaffBean
import io.reactivex.Observable

class InquiryDoctorApi {
    private val api get() = RetrofitHelper.getApiService()

    /** page is the department (dept_ID); type the sort type. */
    fun getDoctors(page: Int, keyword: String, title_id: ArrayList<Int>, type: String): Observable<HttpResult<MedicalStaffBean>> =
        api.getMedicalStaffList(page, keyword, title_id, type).compose(SchedulerUtils.ioToMain())
}

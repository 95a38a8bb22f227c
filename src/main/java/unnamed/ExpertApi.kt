/*
 * Two independent fetches, the expert list and the medical departments. Each is returned as an
 * Observable shaped by SchedulerUtils.ioToMain() for the caller to subscribe to.
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.ExpertListBean
import com.yf.ymyk.bean.MedicalDeptBean
import io.reactivex.Observable

class ExpertApi {
    private val api get() = RetrofitHelper.getApiService()

    fun getExperts(): Observable<HttpResult<ExpertListBean>> =
        api.getExpertList().compose(SchedulerUtils.ioToMain())

    fun getDepartments(): Observable<HttpResult<MedicalDeptBean>> =
        api.getMedicalDeptList().compose(SchedulerUtils.ioToMain())
}

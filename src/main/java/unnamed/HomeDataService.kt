/*
 * Two independent requests of the nursing home page, getNurseBanner and getNurseLabelList, each
 * composed with SchedulerUtils.ioToMain(); the service is fetched from RetrofitHelper on every use
 * of api.
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.NurseHomeDataBean
import com.yf.ymyk.bean.NurseHomeLabelBean
import io.reactivex.Observable

/** The nursing home page: banner with the first services, and the label tabs. */
class HomeDataService {
    private val api get() = RetrofitHelper.getApiService()

    fun getHomeData(): Observable<HttpResult<NurseHomeDataBean>> =
        api.getNurseBanner().compose(SchedulerUtils.ioToMain())

    fun getHomeLabels(): Observable<HttpResult<NurseHomeLabelBean>> =
        api.getNurseLabelList().compose(SchedulerUtils.ioToMain())
}

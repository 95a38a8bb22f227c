/*
 * Makes one request, getMonitorRelationList, passed through SchedulerUtils.ioToMain(); the api
 * getter fetches the service anew each time.
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.MonitorMyBean
import io.reactivex.Observable

class DeviceMineModel {
    private val api get() = RetrofitHelper.getApiService()

    /** The devices bound to the signed-in user. */
    fun fetchMine(): Observable<HttpResult<MonitorMyBean>> =
        api.getMonitorRelationList().compose(SchedulerUtils.ioToMain())
}

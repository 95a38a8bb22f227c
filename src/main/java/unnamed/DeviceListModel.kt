/*
 * Makes one request, getMonitorListByType with type and name as given, passed through
 * SchedulerUtils.ioToMain(); the service is fetched on each call.
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.MonitorAddBean
import io.reactivex.Observable

class DeviceListModel {
    private val api get() = RetrofitHelper.getApiService()

    /** The device models of one type that can be added. */
    fun addMonitor(type: Int, name: String): Observable<HttpResult<MonitorAddBean>> =
        api.getMonitorListByType(type, name).compose(SchedulerUtils.ioToMain())
}

/*
 * Builds two monitor requests on the api service, each passed through SchedulerUtils.ioToMain(): a
 * detail fetch by monitorId, and unbind, which sends page as "type" and type as "monitors_type" in
 * a JSON body to bindMonitor.
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.DeviceBindBean
import com.yf.ymyk.bean.MonitorDetailBean
import io.reactivex.Observable

class DeviceDetailModel {
    /**
     * A getter, not a stored value: the service is fetched again on every use of api.
     */
    private val api get() = RetrofitHelper.getApiService()

    fun getMonitorDetail(monitorId: String): Observable<HttpResult<MonitorDetailBean>> =
        api.getMonitorDetail(monitorId).compose(SchedulerUtils.ioToMain())

    /** Through monitors/bind with type 0: the binding monitors_relation_ID is dropped. */
    fun unbind(page: Int, type: Int, monitors_relation_ID: String): Observable<HttpResult<DeviceBindBean>> =
        api.bindMonitor(
            RetrofitHelper.createRequestBody(
                mapOf("type" to page, "monitors_type" to type, "monitors_relation_ID" to monitors_relation_ID).toJson()
            )
        ).compose(SchedulerUtils.ioToMain())
}

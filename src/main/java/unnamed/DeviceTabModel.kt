/*
 * Makes one request, getDeviceTypes, passed through SchedulerUtils.ioToMain(); the service is
 * fetched on each use.
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.DeviceTabBean
import io.reactivex.Observable

class DeviceTabModel {
    private val api get() = RetrofitHelper.getApiService()

    fun fetchTabs(): Observable<HttpResult<DeviceTabBean>> =
        api.getDeviceTypes().compose(SchedulerUtils.ioToMain())
}

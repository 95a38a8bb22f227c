/*
 * Two fetches: the goods list filtered by class and type, and the device type titles for a class.
 * Each is returned as an Observable shaped by SchedulerUtils.ioToMain() for the caller to
 * subscribe.
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.HealthDeviceBean
import com.yf.ymyk.bean.HealthDeviceTitleBean
import io.reactivex.Observable

class HealthDeviceApi {
    private val api get() = RetrofitHelper.getApiService()

    fun getHealthDevices(goods_class: String, goods_type: String): Observable<HttpResult<HealthDeviceBean>> =
        api.getGoodsList(goods_class, goods_type).compose(SchedulerUtils.ioToMain())

    fun getDeviceTitles(goods_class: String): Observable<HttpResult<HealthDeviceTitleBean>> =
        api.getHealthDeviceTypes(goods_class).compose(SchedulerUtils.ioToMain())
}

/*
 * Fetches the devices that can be tried with a goods item, by that item's id, for the
 * device-choice presenter.
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.TryVipDeviceBean
import io.reactivex.Observable

class ChooseDeviceApi {
    private val api get() = RetrofitHelper.getApiService()

    fun getTryDevices(goodsId: String): Observable<HttpResult<TryVipDeviceBean>> =
        api.getTryDeviceList(goodsId).compose(SchedulerUtils.ioToMain())
}

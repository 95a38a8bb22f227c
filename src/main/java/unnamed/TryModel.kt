/*
 * Fetches goods detail from the shared API service and composes the call with
 * SchedulerUtils.ioToMain.
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.GoodsDetailBean
import io.reactivex.Observable

class TryModel {
    /**
     * A getter, so RetrofitHelper is asked for the service on every access and the service is
     * never held.
     */
    private val api get() = RetrofitHelper.getApiService()

    fun getGoodsDetail(goods_id: String): Observable<HttpResult<GoodsDetailBean>> =
        api.getGoodsDetail(goods_id).compose(SchedulerUtils.ioToMain())
}

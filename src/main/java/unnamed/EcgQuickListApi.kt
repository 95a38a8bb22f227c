/*
 * Builds the request for one page of the quick ECG record list. It returns an Observable shaped by
 * SchedulerUtils.ioToMain(), and the caller must subscribe to it.
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.EcgNormalListBean
import io.reactivex.Observable

class EcgQuickListApi {
    /**
     * This is a getter, so every call asks RetrofitHelper for the service again instead of holding
     * a reference.
     */
    private val api get() = RetrofitHelper.getApiService()

    fun loadList(pageIndex: Int, pageSize: Int): Observable<HttpResult<EcgNormalListBean>> =
        api.getEcgNormalList(pageIndex, pageSize).compose(SchedulerUtils.ioToMain())
}

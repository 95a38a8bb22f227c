/*
 * Requests the app version info from the API service, composed with SchedulerUtils.ioToMain().
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.UpdateBean
import io.reactivex.Observable

class MainApi {
    private val api get() = RetrofitHelper.getApiService()

    fun checkUpdate(): Observable<HttpResult<UpdateBean>> =
        api.getAppVersion().compose(SchedulerUtils.ioToMain())
}

/*
 * Sends the new name as a one-field JSON body keyed name to modifyPersonalInfo, composed with
 * SchedulerUtils.ioToMain().
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import io.reactivex.Observable

class NameChangeApi {
    private val api get() = RetrofitHelper.getApiService()

    fun changeName(name: String): Observable<HttpResult<Any>> =
        api.modifyPersonalInfo(RetrofitHelper.createRequestBody(mapOf("name" to name).toJson()))
            .compose(SchedulerUtils.ioToMain())
}

/*
 * Fetches the personal info from the API service, composed with SchedulerUtils.ioToMain().
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.PersonalInfoBean
import io.reactivex.Observable

class MineModel {
    private val api get() = RetrofitHelper.getApiService()

    fun fetchPersonalInfo(): Observable<HttpResult<PersonalInfoBean>> =
        api.getPersonalInfo().compose(SchedulerUtils.ioToMain())
}

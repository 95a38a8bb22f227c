/*
 * Fetches the service list for one type string, composed with SchedulerUtils.ioToMain().
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.MyComboListBean
import io.reactivex.Observable

class MyComboListModel {
    private val api get() = RetrofitHelper.getApiService()

    fun fetchList(type: String): Observable<HttpResult<MyComboListBean>> =
        api.getPatientServiceList(type).compose(SchedulerUtils.ioToMain())
}

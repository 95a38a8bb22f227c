/*
 * Fetches a medical group's info by its id, as an Observable shaped by SchedulerUtils.ioToMain().
 * Nothing subscribes here.
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.MedicalGroupInfoBean
import io.reactivex.Observable

class GroupApi {
    private val api get() = RetrofitHelper.getApiService()

    fun getGroupInfo(group_ID: String): Observable<HttpResult<MedicalGroupInfoBean>> =
        api.getMedicalGroupInfo(group_ID).compose(SchedulerUtils.ioToMain())
}

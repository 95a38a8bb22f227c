/*
 * Requests the hospital list from RetrofitHelper's API service, looked up on every call, and
 * passes it through SchedulerUtils.ioToMain.
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.HospitalListBean
import io.reactivex.Observable

class ShopModel {
    private val api get() = RetrofitHelper.getApiService()

    fun getHospitalList(): Observable<HttpResult<HospitalListBean>> =
        api.getJumpHospitalList().compose(SchedulerUtils.ioToMain())
}

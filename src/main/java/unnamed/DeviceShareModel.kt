package unnamed

import com.yf.ymyk.api.HttpResult
import io.reactivex.Observable

class DeviceShareModel {
    private val api get() = RetrofitHelper.getApiService()

    /** Shares the user's devices with the account of the given phone number. */
    fun sendInvite(phone: String, type: Int): Observable<HttpResult<Any>> =
        api.bindShare(RetrofitHelper.createRequestBody(mapOf("phone" to phone, "type" to type).toJson()))
            .compose(SchedulerUtils.ioToMain())
}

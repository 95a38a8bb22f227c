/*
 * Wraps the two address requests as Observables that run on an IO thread and deliver on the main
 * thread.
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.AddressListBean
import io.reactivex.Observable

class AddressListModel {
    /**
     * A getter with no backing field, so getApiService() is called again on every request.
     */
    private val api get() = RetrofitHelper.getApiService()

    fun loadAddressList(address_type: String): Observable<HttpResult<AddressListBean>> =
        api.getAddressList(address_type).compose(SchedulerUtils.ioToMain())

    fun deleteAddress(addressId: Int): Observable<HttpResult<String>> =
        api.deleteAddress(RetrofitHelper.createRequestBody(mapOf("address_id" to addressId).toJson()))
            .compose(SchedulerUtils.ioToMain())
}

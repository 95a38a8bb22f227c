/*
 * Sends one address to the save endpoint as a single JSON body built from its nine fields, for the
 * change-address presenter.
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import io.reactivex.Observable

class ChangeAddressModel {
    private val api get() = RetrofitHelper.getApiService()

    /** Saves the address: addressId 0 adds a new one, another id edits that one. */
    fun changeAddress(
        addressId: Int, addressType: Int, receive_name: String, receive_phone: String, province_name: String,
        city_name: String, district_name: String, receive_adress: String, isDefault: Int
    ): Observable<HttpResult<String>> =
        api.saveAddress(
            RetrofitHelper.createRequestBody(
                linkedMapOf(
                    "address_id" to addressId, "address_type" to addressType, "receive_name" to receive_name,
                    "receive_phone" to receive_phone, "province_name" to province_name, "city_name" to city_name,
                    "district_name" to district_name, "receive_adress" to receive_adress, "is_default" to isDefault
                ).toJson()
            )
        ).compose(SchedulerUtils.ioToMain())
}

/*
 * Posts the three kinds of binding a scanned code can trigger. Each request sends a JSON body
 * built from a map and is composed with SchedulerUtils.ioToMain(). The API service is looked up
 * again on every call.
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.BindSleepDeviceBean
import com.yf.ymyk.bean.DeviceBindBean
import io.reactivex.Observable

class MedicalRelationApi {
    private val api get() = RetrofitHelper.getApiService()

    /** Relates the user to the hospital (or doctor) of a scanned invite code. */
    fun bindInvite(invite_code: String): Observable<HttpResult<Any>> =
        api.bindMedicalRelation(RetrofitHelper.createRequestBody(mapOf("invite_code" to invite_code).toJson()))
            .compose(SchedulerUtils.ioToMain())

    /**
     * The body is a JSON object holding only devID.
     */
    fun bindSleepDevice(devID: String): Observable<HttpResult<BindSleepDeviceBean>> =
        api.bindSleepDevice(RetrofitHelper.createRequestBody(mapOf("devID" to devID).toJson()))
            .compose(SchedulerUtils.ioToMain())

    fun bindMonitor(
        monitors_platefrom_ID: String, monitors_code: String, monitors_version: String, monitors_name: String,
        monitors_companyType: Int, monitors_deviceType: Int
    ): Observable<HttpResult<DeviceBindBean>> {
        // LinkedHashMap keeps insertion order, so the JSON keys appear in exactly this order.
        val map = LinkedHashMap<String, Any>()
        map["monitors_platefrom_ID"] = monitors_platefrom_ID
        map["monitors_code"] = monitors_code
        map["monitors_version"] = monitors_version
        map["monitors_name"] = monitors_name
        // Gson writes the two Int values as JSON numbers and the rest as strings; a companyType of
        // 2, for example, becomes "monitors_companyType":2.
        map["monitors_companyType"] = monitors_companyType
        map["monitors_deviceType"] = monitors_deviceType
        return api.bindMonitor(RetrofitHelper.createRequestBody(map.toJson())).compose(SchedulerUtils.ioToMain())
    }
}

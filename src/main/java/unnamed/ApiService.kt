/*
 * Groups unrelated REST calls. Each forwards its arguments to the Retrofit service and composes
 * SchedulerUtils.ioToMain, so the request runs off the main thread and the result arrives on it.
 * Calls with many fields send them as a request body built from a map; bindDevice, for instance,
 * sends deviceType under the key monitors_type. The other calls pass their values as separate
 * service parameters.
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.FestivalImageBean
import io.reactivex.Observable

/**
 * The requests of the presenters that share no API class of their own.
 */
class ApiService {
    /**
     * A getter, so the service is fetched from RetrofitHelper on every call instead of being held.
     */
    private val api get() = RetrofitHelper.getApiService()

    /**
     * Reaches the service's getFlashScreen endpoint, so both names refer to the same request.
     */
    fun getFestivalImage(name: String): Observable<HttpResult<FestivalImageBean>> =
        api.getFlashScreen(name).compose(SchedulerUtils.ioToMain())

    /** Device models whose name holds the text (device search). */
    fun search(name: String): Observable<HttpResult<com.yf.ymyk.bean.MonitorAddBean>> =
        api.getMonitorList(name).compose(SchedulerUtils.ioToMain())

    // Devices and monitoring (bind from a scan; score and step details)
    fun bindDevice(monitors_platefrom_ID: String, monitors_code: String, monitors_version: String, monitors_name: String, type: Int, deviceType: Int) =
        api.bindMonitor(
            RetrofitHelper.createRequestBody(
                mapOf(
                    "monitors_platefrom_ID" to monitors_platefrom_ID, "monitors_code" to monitors_code,
                    "monitors_version" to monitors_version, "monitors_name" to monitors_name,
                    "type" to type, "monitors_type" to deviceType
                ).toJson()
            )
        ).compose(SchedulerUtils.ioToMain())

    /**
     * All four values are sent as strings exactly as given. record_date is not reformatted here.
     */
    fun getCalendar(monitors_id: String, user_ID: String, type: String, record_date: String) =
        api.getPatientCalendar(monitors_id, user_ID, type, record_date).compose(SchedulerUtils.ioToMain())

    /**
     * The same request as getCalendar under another name.
     */
    fun fetchCalendar(monitors_id: String, user_ID: String, type: String, record_date: String) =
        getCalendar(monitors_id, user_ID, type, record_date)

    /**
     * jsonStr has to be the complete body already. It goes to createRequestBody unchanged.
     */
    fun uploadScores(jsonStr: String) =
        api.getPatientScoreList(RetrofitHelper.createRequestBody(jsonStr)).compose(SchedulerUtils.ioToMain())

    fun getCharts(monitors_id: String, user_ID: String, type: String, record_date: String, score: String) =
        api.getPatientChartData(monitors_id, user_ID, type, record_date, score).compose(SchedulerUtils.ioToMain())

    /**
     * Calls getCharts with score left empty.
     */
    fun fetchChartList(monitors_id: String, user_ID: String, type: String, record_date: String) =
        getCharts(monitors_id, user_ID, type, record_date, "")

    /**
     * steps is sent as a String, so callers format the count themselves.
     */
    fun submitSteps(monitors_id: String, user_ID: String, record_date: String, steps: String) =
        api.getPatientStepInfo(monitors_id, user_ID, record_date, steps).compose(SchedulerUtils.ioToMain())

    /**
     * The body keys are sent exactly as written. Note that monitors_ID is capitalised differently
     * from the monitors_id parameter of the query calls.
     */
    fun saveStepCount(monitors_ID: String, exerciseType: Int, record_data: String) =
        api.saveMonitorTransInfo(
            RetrofitHelper.createRequestBody(
                mapOf("monitors_ID" to monitors_ID, "type" to exerciseType, "record_data" to record_data).toJson()
            )
        ).compose(SchedulerUtils.ioToMain())

    // Shop (VIP plan page)
    fun vipSleepDetail(): Observable<HttpResult<com.yf.ymyk.bean.VipSleepDetailBean>> =
        api.getVipSleepServiceDetail().compose(SchedulerUtils.ioToMain())

    // Doctor lists (departments and staff; a hospital's departments with their doctors)
    fun getMedicalDeptList(): Observable<HttpResult<com.yf.ymyk.bean.MedicalDeptBean>> =
        api.getMedicalDeptList().compose(SchedulerUtils.ioToMain())

    /**
     * The department id, doctor name, title id list and user type are forwarded in this order.
     */
    fun getMedicalStaffList(deptID: Int, doctorName: String, title_id: ArrayList<Int>, userType: String): Observable<HttpResult<com.yf.ymyk.bean.MedicalStaffBean>> =
        api.getMedicalStaffList(deptID, doctorName, title_id, userType).compose(SchedulerUtils.ioToMain())

    fun getHospitalMemberList(hospitalId: String, memberName: String): Observable<HttpResult<com.yf.ymyk.bean.HospitalAllListBean>> =
        api.getHospitalMemberList(hospitalId, memberName).compose(SchedulerUtils.ioToMain())
}

/*
 * Three reads for the monitoring tab. Each one calls the API service and applies
 * SchedulerUtils.ioToMain(). The service getter runs on every access, so nothing is cached between
 * calls.
 */
package unnamed

/** The monitoring tab: a user's latest data, their devices, the users whose data is shown. */
class MonitorModel {
    private val api get() = RetrofitHelper.getApiService()

    fun fetchPatientList(user_ID: String) = api.getPatientData(user_ID).compose(SchedulerUtils.ioToMain())

    fun fetchBindList(type: String) = api.getPatientBindList(type).compose(SchedulerUtils.ioToMain())

    fun fetchUserList() = api.getPatientUserList().compose(SchedulerUtils.ioToMain())
}

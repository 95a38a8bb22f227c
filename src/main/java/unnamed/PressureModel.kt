/*
 * Wraps five patient-monitoring queries, each keyed by the monitor id and user id plus a type or a
 * record date. Each returns its response stream composed with ioToMain, and the return types are
 * inferred from the API service.
 */
package unnamed

/** Blood-pressure detail: peaks, warnings, charts, calendar and the user's devices. */
class PressureModel {
    private val api get() = RetrofitHelper.getApiService()

    fun fetchHeartRateMax(monitors_id: String, user_ID: String, record_date: String) =
        api.getPatientHrMax(monitors_id, user_ID, record_date).compose(SchedulerUtils.ioToMain())

    fun fetchWarnings(monitors_id: String, user_ID: String, type: String) =
        api.getPatientWarningData(monitors_id, user_ID, type).compose(SchedulerUtils.ioToMain())

    /**
     * The fifth argument to getPatientChartData is always an empty string here.
     */
    fun fetchCharts(monitors_id: String, user_ID: String, type: String, record_date: String) =
        api.getPatientChartData(monitors_id, user_ID, type, record_date, "").compose(SchedulerUtils.ioToMain())

    /**
     * This is the one query that takes only a type, with no monitor id or user id.
     */
    fun fetchBindList(type: String) = api.getPatientBindList(type).compose(SchedulerUtils.ioToMain())

    fun fetchCalendar(monitors_id: String, user_ID: String, type: String, record_date: String) =
        api.getPatientCalendar(monitors_id, user_ID, type, record_date).compose(SchedulerUtils.ioToMain())
}

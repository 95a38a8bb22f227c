package unnamed

/** Saves what a watch measured: a batch of readings, or one reading. */
class ConnectModel {
    private val api get() = RetrofitHelper.getApiService()

    /**
     * Sends the caller's JSON as it is; this method builds nothing.
     */
    fun bindMonitor(bodyJson: String) =
        api.saveJiawoMonitorInfo(RetrofitHelper.createRequestBody(bodyJson)).compose(SchedulerUtils.ioToMain())

    /**
     * timeType goes under the key "type", next to the monitor id and the record text.
     */
    fun uploadRecord(monitors_ID: String, timeType: Int, record_data: String) =
        api.saveMonitorTransInfo(
            RetrofitHelper.createRequestBody(
                mapOf("monitors_ID" to monitors_ID, "type" to timeType, "record_data" to record_data).toJson()
            )
        ).compose(SchedulerUtils.ioToMain())
}

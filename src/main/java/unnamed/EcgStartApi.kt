/*
 * Builds the two network calls behind saving an ECG recording. One is a multipart upload of the
 * picture file; the other posts the report values as a JSON body. Nothing here subscribes. Each
 * Observable is shaped by SchedulerUtils.ioToMain() and handed back for the caller to run, so the
 * caller decides when the upload and the save happen.
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.EcgInfoSaveBean
import com.yf.ymyk.bean.UpImgBean
import io.reactivex.Observable
import java.io.File

/**
 * Saves a quick or 24-hour ECG recording: its picture is uploaded first, then the report's values.
 * The values come in the acquisition screens' order: the device, the record, the uploaded file,
 * start and end, heart rates, intervals and axes.
 */
class EcgStartApi {
    private val api get() = RetrofitHelper.getApiService()

    /**
     * Every parameter is nullable and is passed to toJson as is. mapOf keeps insertion order, so
     * the JSON keys follow the parameter order. In both the signature and the map, remark sits
     * between pAxis and qrsAxis, so positional callers must keep it there.
     */
    fun saveEcgInfo(
        monitorsId: String?, ecgId: String?, filePath: String?, startTime: String?, endTime: String?,
        heartRate: String?, maxHeartRate: String?, minHeartRate: String?, prInterval: String?, qrsDuration: String?,
        qtInterval: String?, qtcInterval: String?, pAxis: String?, remark: String?, qrsAxis: String?,
        tAxis: String?, rv5: String?, sv1: String?
    ): Observable<HttpResult<EcgInfoSaveBean>> =
        api.saveEcgInfo(
            RetrofitHelper.createRequestBody(
                mapOf(
                    "monitors_id" to monitorsId, "ecg_id" to ecgId, "file_path" to filePath,
                    "start_time" to startTime, "end_time" to endTime, "heart_rate" to heartRate,
                    "max_heart_rate" to maxHeartRate, "min_heart_rate" to minHeartRate,
                    "pr_interval" to prInterval, "qrs_duration" to qrsDuration, "qt_interval" to qtInterval,
                    "qtc_interval" to qtcInterval, "p_axis" to pAxis, "remark" to remark, "qrs_axis" to qrsAxis,
                    "t_axis" to tAxis, "rv5" to rv5, "sv1" to sv1
                ).toJson()
            )
        ).compose(SchedulerUtils.ioToMain())

    /**
     * The file is wrapped as one multipart part by RetrofitHelper. The Observable emits the
     * server's UpImgBean for the save step that follows.
     */
    fun uploadImage(file: File): Observable<HttpResult<UpImgBean>> =
        api.uploadEcgFile(RetrofitHelper.INSTANCE.createFilePart(file)).compose(SchedulerUtils.ioToMain())
}

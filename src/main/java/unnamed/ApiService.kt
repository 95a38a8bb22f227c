package unnamed

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.FestivalImageBean
import io.reactivex.Observable

/**
 * The requests of the presenters that share no API class of their own.
 */
class ApiService {
    private val api get() = RetrofitHelper.getApiService()

    fun getFestivalImage(name: String): Observable<HttpResult<FestivalImageBean>> =
        api.getFlashScreen(name).compose(SchedulerUtils.ioToMain())

    /** Device models whose name holds the text (device search). */
    fun search(name: String): Observable<HttpResult<com.yf.ymyk.bean.MonitorAddBean>> =
        api.getMonitorList(name).compose(SchedulerUtils.ioToMain())
}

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

    // Shop (VIP plan page)
    fun vipSleepDetail(): Observable<HttpResult<com.yf.ymyk.bean.VipSleepDetailBean>> =
        api.getVipSleepServiceDetail().compose(SchedulerUtils.ioToMain())
}

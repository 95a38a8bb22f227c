/*
 * Builds the home screen's three requests: the index, the unread-message flag, and the alarm post
 * whose reply loadHomeText returns. Each is composed with SchedulerUtils.ioToMain(), and the api
 * getter fetches the service afresh on each call.
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.IndexBean
import com.yf.ymyk.bean.MessageUnReadBean
import io.reactivex.Observable

class HomeApi {
    private val api get() = RetrofitHelper.getApiService()

    fun loadIndex(): Observable<HttpResult<IndexBean>> =
        api.getIndexDetail().compose(SchedulerUtils.ioToMain())

    fun loadUnreadMessages(): Observable<HttpResult<MessageUnReadBean>> =
        api.getUnreadMessageFlag().compose(SchedulerUtils.ioToMain())

    /** The home page's one-tap alarm: the server answers what it did in msg. */
    fun loadHomeText(): Observable<HttpResult<String>> =
        api.postPatientAlarm().compose(SchedulerUtils.ioToMain())
}

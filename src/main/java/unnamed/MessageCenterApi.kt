/*
 * Message center requests: the tab list, and one page of messages of a given type, both composed
 * with SchedulerUtils.ioToMain().
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.MessageCenterListBean
import com.yf.ymyk.bean.MessageCenterTabBean
import io.reactivex.Observable

class MessageCenterApi {
    private val api get() = RetrofitHelper.getApiService()

    fun getTabs(): Observable<HttpResult<MessageCenterTabBean>> =
        api.getMessageTypeList().compose(SchedulerUtils.ioToMain())

    /**
     * type, page and pageSize go to the API unchanged; nothing here checks their range.
     */
    fun getMessages(type: Int, page: Int, pageSize: Int): Observable<HttpResult<MessageCenterListBean>> =
        api.getMessageList(type, page, pageSize).compose(SchedulerUtils.ioToMain())
}

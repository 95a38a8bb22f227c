/*
 * Fetches the doctor chat list for an order type, re-reading the API service on each access and
 * composing the call with SchedulerUtils.ioToMain.
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.DoctorChatListBean
import io.reactivex.Observable

class ConversationListModel {
    private val api get() = RetrofitHelper.getApiService()

    fun fetchConversations(orderType: Int): Observable<HttpResult<DoctorChatListBean>> =
        api.getDoctorChatList(orderType).compose(SchedulerUtils.ioToMain())
}

/*
 * Fetches the order question list for a member user id from the API service, composed with
 * SchedulerUtils.ioToMain(); the service is looked up again on every call.
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.MessageQuestionListBean
import io.reactivex.Observable

class MessageCenterOrderListModel {
    private val api get() = RetrofitHelper.getApiService()

    /** The orders of one doctor that have replies for the signed-in user. */
    fun getMessageQuestionList(member_userid: String): Observable<HttpResult<MessageQuestionListBean>> =
        api.getOrderQuestionList(member_userid).compose(SchedulerUtils.ioToMain())
}

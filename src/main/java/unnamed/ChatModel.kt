/*
 * Wraps the chat screen's three calls: order detail by id, an order status change, and the chat
 * peer's info by username.
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.ChatInfoBean
import com.yf.ymyk.bean.OrderDetailBean
import io.reactivex.Observable

class ChatModel {
    private val api get() = RetrofitHelper.getApiService()

    fun fetchOrderDetail(orderID: String): Observable<HttpResult<OrderDetailBean>> =
        api.getOrderDetail(orderID).compose(SchedulerUtils.ioToMain())

    /** position is the screen's row; the request carries the order and the status. */
    fun updateOrderStatus(orderID: String, status: Int, position: Int): Observable<HttpResult<Any>> =
        api.updateOrderStatus(RetrofitHelper.createRequestBody(mapOf("order_ID" to orderID, "type" to status).toJson()))
            .compose(SchedulerUtils.ioToMain())

    fun fetchChatInfo(huanxinUsername: String): Observable<HttpResult<ChatInfoBean>> =
        api.getChatInfo(huanxinUsername).compose(SchedulerUtils.ioToMain())
}

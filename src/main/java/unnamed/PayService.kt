/*
 * Starts payment of an order on one of four endpoints, which the caller picks from the order type.
 * It also loads an order's push detail. All four pay calls send the same JSON body of order id and
 * channel.
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.OrderPayBean
import com.yf.ymyk.bean.OrderPushDetailBean
import io.reactivex.Observable

/**
 * Pay requests by order type (1 VIP, 2 goods, 3 nursing, others inquiry); channelId is the pay
 * method (1 WeChat, 2 Alipay).
 */
class PayService {
    private val api get() = RetrofitHelper.getApiService()

    /**
     * The keys are order_ID and payType, and payType carries the channel, not the order type.
     * linkedMapOf keeps the keys in that order. For example, body(42, 2) holds order_ID 42 and
     * payType 2.
     */
    private fun body(orderId: Int, channelId: Int) =
        RetrofitHelper.createRequestBody(linkedMapOf("order_ID" to orderId, "payType" to channelId).toJson())

    fun payOrderType1(orderId: Int, channelId: Int): Observable<HttpResult<OrderPayBean>> =
        api.payVipOrder(body(orderId, channelId)).compose(SchedulerUtils.ioToMain())

    fun payOrderType2(orderId: Int, channelId: Int): Observable<HttpResult<OrderPayBean>> =
        api.payGoodsOrder(body(orderId, channelId)).compose(SchedulerUtils.ioToMain())

    fun payOrderType3(orderId: Int, channelId: Int): Observable<HttpResult<OrderPayBean>> =
        api.payNursingOrder(body(orderId, channelId)).compose(SchedulerUtils.ioToMain())

    fun payOrderDefault(orderId: Int, channelId: Int): Observable<HttpResult<OrderPayBean>> =
        api.payOrder(body(orderId, channelId)).compose(SchedulerUtils.ioToMain())

    /**
     * The order id goes as a plain argument here, not inside a JSON body.
     */
    fun pushDetail(orderId: Int): Observable<HttpResult<OrderPushDetailBean>> =
        api.getConsultOrderInfo(orderId).compose(SchedulerUtils.ioToMain())
}

/*
 * Order requests: cancel, detail, goods detail, goods status change and reserve-date change, each
 * composed with SchedulerUtils.ioToMain(). POST bodies are JSON built from maps. cancelOrder sends
 * only order_ID to the status endpoint, while the goods status change also sends type.
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.OrderDetailBean
import com.yf.ymyk.bean.OrderGoodsDetailBean
import io.reactivex.Observable

class MineInquiryService {
    private val api get() = RetrofitHelper.getApiService()

    /** Cancels (refunds) an inquiry order. */
    fun cancelOrder(order_ID: String): Observable<HttpResult<Any>> =
        api.updateOrderStatus(RetrofitHelper.createRequestBody(mapOf("order_ID" to order_ID).toJson()))
            .compose(SchedulerUtils.ioToMain())

    fun getOrderDetail(orderID: String): Observable<HttpResult<OrderDetailBean>> =
        api.getOrderDetail(orderID).compose(SchedulerUtils.ioToMain())

    /**
     * Sends a fixed second argument of 1 with the order id.
     */
    fun getOrderGoodsDetail(orderID: String): Observable<HttpResult<OrderGoodsDetailBean>> =
        api.getOrderGoodsDetail(orderID, 1).compose(SchedulerUtils.ioToMain())

    /** Goods order: type "1" confirms receipt, "2" cancels. */
    fun updateOrderStatus(order_ID: String, type: String): Observable<HttpResult<Any>> =
        api.updateGoodsOrderStatus(RetrofitHelper.createRequestBody(linkedMapOf("order_ID" to order_ID, "type" to type).toJson()))
            .compose(SchedulerUtils.ioToMain())

    /**
     * The orderID parameter is sent under the key "order_ID", followed by "reserve_date";
     * linkedMapOf keeps that order.
     */
    fun changeReserveDate(orderID: String, reserve_date: String): Observable<HttpResult<Any>> =
        api.updateVideoTime(RetrofitHelper.createRequestBody(linkedMapOf("order_ID" to orderID, "reserve_date" to reserve_date).toJson()))
            .compose(SchedulerUtils.ioToMain())
}

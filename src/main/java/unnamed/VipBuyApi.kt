/*
 * Two calls for buying a VIP plan, the plan detail and order creation, each made on the shared API
 * service and composed with SchedulerUtils.ioToMain.
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.OrderVipDetailBean
import com.yf.ymyk.bean.VipDetailBean
import io.reactivex.Observable

class VipBuyApi {
    private val api get() = RetrofitHelper.getApiService()

    /**
     * userId may be null and is passed on as is.
     */
    fun getVipDetail(vip_ID: String, userId: String?): Observable<HttpResult<VipDetailBean>> =
        api.getVipBuyDetail(vip_ID, userId).compose(SchedulerUtils.ioToMain())

    /** Creates the VIP order for the plan and the member doctor; the answer carries the order to pay. */
    fun getOrderDetail(vip_ID: String, user_ID: String): Observable<HttpResult<OrderVipDetailBean>> =
        api.createVipOrder(RetrofitHelper.createRequestBody(linkedMapOf("vip_ID" to vip_ID, "user_ID" to user_ID).toJson()))
            .compose(SchedulerUtils.ioToMain())
}

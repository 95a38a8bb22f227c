/*
 * Three order-flow calls over the API service. Two are reads whose arguments go straight to the
 * API methods. One creates an order, packing its fields into a JSON request body. Every call is
 * composed with SchedulerUtils.ioToMain(), and the service is fetched on each access.
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.ConfirmOrderBean
import com.yf.ymyk.bean.CreateOrderIDBean
import com.yf.ymyk.bean.DoctorAndLeaderBean
import com.yf.ymyk.bean.RequestCreateOrderGoodsListBean
import io.reactivex.Observable

class OrderService {
    private val api get() = RetrofitHelper.getApiService()

    fun confirmOrder(goods_id: String, goods_color_id: String, color_name: String): Observable<HttpResult<ConfirmOrderBean>> =
        api.getConfirmOrderDetail(goods_id, goods_color_id, color_name).compose(SchedulerUtils.ioToMain())

    fun doctorAndLeader(member_userid: String): Observable<HttpResult<DoctorAndLeaderBean>> =
        api.getGroupLeaderInfo(member_userid).compose(SchedulerUtils.ioToMain())

    /**
     * All thirteen fields go into one linkedMapOf, which keeps insertion order, so the JSON keys
     * follow the order written here. The key names are sent exactly as spelled, receive_adress and
     * delivery_Name included, so renaming one changes what the server receives.
     */
    fun createOrder(
        goodsList: List<RequestCreateOrderGoodsListBean>, receive_name: String, receive_phone: String,
        receive_adress: String, delivery_type: String, delivery_Name: String, delivery_amount: String,
        delivery_config_id: String, delivery_time: String, discount_id: String, remark: String,
        member_user_id: String, leader_user_id: String
    ): Observable<HttpResult<CreateOrderIDBean>> =
        api.createGoodsOrderNew(
            RetrofitHelper.createRequestBody(
                linkedMapOf(
                    "goodsList" to goodsList, "receive_name" to receive_name, "receive_phone" to receive_phone,
                    "receive_adress" to receive_adress, "delivery_type" to delivery_type,
                    "delivery_Name" to delivery_Name, "delivery_amount" to delivery_amount,
                    "delivery_config_id" to delivery_config_id, "delivery_time" to delivery_time,
                    "discount_id" to discount_id, "remark" to remark, "member_user_id" to member_user_id,
                    "leader_user_id" to leader_user_id
                ).toJson()
            )
        ).compose(SchedulerUtils.ioToMain())
}

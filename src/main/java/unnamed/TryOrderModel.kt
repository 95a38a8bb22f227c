/*
 * Network calls of the try-order flow: the order detail for a goods and trial id, order creation
 * and the address list. Each call goes to the shared API service and is composed with
 * SchedulerUtils.ioToMain. Each returns an Observable for the presenter to subscribe to.
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.AddressListBean
import com.yf.ymyk.bean.CreateOrderIDBean
import com.yf.ymyk.bean.TryOrderDetailBean
import io.reactivex.Observable

class TryOrderModel {
    /**
     * Read through a getter, so each call uses whatever RetrofitHelper returns at that moment.
     */
    private val api get() = RetrofitHelper.getApiService()

    fun fetchTryOrderDetail(goods_id: String, try_goods_id: String): Observable<HttpResult<TryOrderDetailBean>> =
        api.getTryOrderDetail(goods_id, try_goods_id).compose(SchedulerUtils.ioToMain())

    /**
     * Packs the sixteen arguments into a linkedMapOf, which keeps insertion order, serializes it
     * with toJson and sends it as one request body. Each key is written exactly as its parameter
     * name, spelling and case included, so renaming a key changes the JSON that is sent. For
     * example, goods_id "12" and quantity "1" come out in that order, with goods_color_id between
     * them.
     */
    fun createOrder(
        goods_id: String, goods_color_id: String, quantity: String, receive_name: String, receive_phone: String,
        receive_adress: String, delivery_type: String, delivery_Name: String, delivery_amount: String,
        delivery_time: String, discount_name: String, discount_rate: String, remark: String,
        member_user_id: String, try_goods_id: String, vip_member_userid: String
    ): Observable<HttpResult<CreateOrderIDBean>> =
        api.createGoodsOrder(
            RetrofitHelper.createRequestBody(
                linkedMapOf(
                    "goods_id" to goods_id, "goods_color_id" to goods_color_id, "quantity" to quantity,
                    "receive_name" to receive_name, "receive_phone" to receive_phone, "receive_adress" to receive_adress,
                    "delivery_type" to delivery_type, "delivery_Name" to delivery_Name, "delivery_amount" to delivery_amount,
                    "delivery_time" to delivery_time, "discount_name" to discount_name, "discount_rate" to discount_rate,
                    "remark" to remark, "member_user_id" to member_user_id, "try_goods_id" to try_goods_id,
                    "vip_member_userid" to vip_member_userid
                ).toJson()
            )
        ).compose(SchedulerUtils.ioToMain())

    /**
     * The address_type string is passed on unchanged as the request's only argument.
     */
    fun fetchAddressList(address_type: String): Observable<HttpResult<AddressListBean>> =
        api.getAddressList(address_type).compose(SchedulerUtils.ioToMain())
}

/*
 * Wraps the order-confirmation API calls as Observables, each passed through
 * SchedulerUtils.ioToMain() before it is returned.
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.AddressListBean
import com.yf.ymyk.bean.CartConfirmOrderDetailBean
import com.yf.ymyk.bean.CreateOrderIDBean
import io.reactivex.Observable

class CartConfirmOrderModel {
    /**
     * A getter, not a stored value: each access asks RetrofitHelper for the API service again.
     */
    private val api get() = RetrofitHelper.getApiService()

    /**
     * Sends the order as a JSON body. A LinkedHashMap keeps the fields in the order listed for
     * toJson, and RetrofitHelper.createRequestBody wraps the resulting string.
     */
    fun createOrder(
        shopping_cart_ids: MutableList<Int>, receive_name: String, receive_phone: String, receive_adress: String,
        delivery_type: String, delivery_Name: String, delivery_amount: String, discount_id: String,
        discount_type: String, discount_money: String, remark: String, member_user_id: Int
    ): Observable<HttpResult<CreateOrderIDBean>> =
        api.createGoodsOrder(
            RetrofitHelper.createRequestBody(
                linkedMapOf(
                    "shopping_cart_ids" to shopping_cart_ids, "receive_name" to receive_name,
                    "receive_phone" to receive_phone, "receive_adress" to receive_adress,
                    "delivery_type" to delivery_type, "delivery_Name" to delivery_Name,
                    "delivery_amount" to delivery_amount, "discount_id" to discount_id,
                    "discount_type" to discount_type, "discount_money" to discount_money, "remark" to remark,
                    "member_user_id" to member_user_id
                ).toJson()
            )
        ).compose(SchedulerUtils.ioToMain())

    /**
     * The cart ids go to the API as they are, with no request body built.
     */
    fun getConfirmOrderDetail(shopping_cart_Ids: MutableList<Int>): Observable<HttpResult<CartConfirmOrderDetailBean>> =
        api.getCartConfirmDetail(shopping_cart_Ids).compose(SchedulerUtils.ioToMain())

    fun getAddressList(address_type: String): Observable<HttpResult<AddressListBean>> =
        api.getAddressList(address_type).compose(SchedulerUtils.ioToMain())
}

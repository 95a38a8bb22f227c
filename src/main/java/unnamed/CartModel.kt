/*
 * Wraps the cart endpoints as observables for the cart presenter: reading the list, sending new
 * quantities, deleting a row and fetching goods suggestions by name. Each request is composed with
 * SchedulerUtils.ioToMain().
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.CartListBean
import com.yf.ymyk.bean.NewShopHomePageBean
import com.yf.ymyk.bean.UpdateCartCountBean
import io.reactivex.Observable

class CartModel {
    /**
     * This is a getter, not a stored value, so every access asks RetrofitHelper for the service
     * again.
     */
    private val api get() = RetrofitHelper.getApiService()

    fun getCart(): Observable<HttpResult<CartListBean>> = api.getCartList().compose(SchedulerUtils.ioToMain())

    /**
     * The whole list goes as one JSON body under the key "list", e.g. {"list":[...]}.
     */
    fun updateCartCounts(list: MutableList<UpdateCartCountBean>): Observable<HttpResult<String>> =
        api.updateCartItem(RetrofitHelper.createRequestBody(mapOf("list" to list).toJson()))
            .compose(SchedulerUtils.ioToMain())

    fun removeItem(shopping_cart_ID: Int): Observable<HttpResult<String>> =
        api.removeCartItem(RetrofitHelper.createRequestBody(mapOf("shopping_cart_ID" to shopping_cart_ID).toJson()))
            .compose(SchedulerUtils.ioToMain())

    fun getRecommendations(goods_name: String): Observable<HttpResult<NewShopHomePageBean>> =
        api.getShopHomePage(goods_name).compose(SchedulerUtils.ioToMain())
}

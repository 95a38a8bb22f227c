/*
 * Loads the shop home page with a goods-name filter, composed with SchedulerUtils.ioToMain().
 * OrderAuditModel makes the same getShopHomePage call.
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.NewShopHomePageBean
import io.reactivex.Observable

class NewShopApi {
    private val api get() = RetrofitHelper.getApiService()

    /** The shop's home page; with a goods name, the goods whose name holds it. */
    fun getNewShopHome(goods_name: String): Observable<HttpResult<NewShopHomePageBean>> =
        api.getShopHomePage(goods_name).compose(SchedulerUtils.ioToMain())
}

/*
 * Makes the same shop home page request as NewShopApi, passing the goods name as is and composing
 * with ioToMain().
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.NewShopHomePageBean
import io.reactivex.Observable

class OrderAuditModel {
    private val api get() = RetrofitHelper.getApiService()

    fun getShopHomePage(goods_name: String): Observable<HttpResult<NewShopHomePageBean>> =
        api.getShopHomePage(goods_name).compose(SchedulerUtils.ioToMain())
}

/*
 * Searches nursing classifications with one query string through getNursingList, composed with
 * SchedulerUtils.ioToMain().
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.NurseMoreClassifyBean
import io.reactivex.Observable

class MoreClassifyService {
    private val api get() = RetrofitHelper.getApiService()

    fun search(query: String): Observable<HttpResult<NurseMoreClassifyBean>> =
        api.getNursingList(query).compose(SchedulerUtils.ioToMain())
}

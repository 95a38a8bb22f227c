/*
 * Fetches team text for one input string through getTeamTextDetail, composed with
 * SchedulerUtils.ioToMain().
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.TeamTextBean
import io.reactivex.Observable

class MoreDetailApi {
    private val api get() = RetrofitHelper.getApiService()

    fun getTeamText(input: String): Observable<HttpResult<TeamTextBean>> =
        api.getTeamTextDetail(input).compose(SchedulerUtils.ioToMain())
}

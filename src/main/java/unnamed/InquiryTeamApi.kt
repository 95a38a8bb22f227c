/*
 * Fetches the team list with no arguments, composed with SchedulerUtils.ioToMain().
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.TeamListBean
import io.reactivex.Observable

class InquiryTeamApi {
    private val api get() = RetrofitHelper.getApiService()

    fun getTeams(): Observable<HttpResult<TeamListBean>> =
        api.getTeamList().compose(SchedulerUtils.ioToMain())
}

/*
 * Three team requests on RetrofitHelper's API service, each passed through
 * SchedulerUtils.ioToMain: the detail goods for a group id, the team text for an input, and the
 * medical group info.
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.MedicalGroupInfoBean
import com.yf.ymyk.bean.TeamDetailInfoBean
import com.yf.ymyk.bean.TeamTextBean
import io.reactivex.Observable

class TeamDetailApi {
    private val api get() = RetrofitHelper.getApiService()

    fun getTeamDetail(group_ID: String): Observable<HttpResult<TeamDetailInfoBean>> =
        api.getTeamDetailGoods(group_ID, 1).compose(SchedulerUtils.ioToMain())

    fun getTeamText(input: String): Observable<HttpResult<TeamTextBean>> =
        api.getTeamTextDetail(input).compose(SchedulerUtils.ioToMain())

    fun getGroupInfo(group_ID: String): Observable<HttpResult<MedicalGroupInfoBean>> =
        api.getMedicalGroupInfo(group_ID).compose(SchedulerUtils.ioToMain())
}

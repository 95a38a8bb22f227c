/*
 * Passes the int id straight to getNursingIndex and composes the result with
 * SchedulerUtils.ioToMain(); no paging state is kept here.
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.NurseListBean
import io.reactivex.Observable

class NurseListService {
    private val api get() = RetrofitHelper.getApiService()

    /** The services of one label tab (the tab's label id). */
    fun getNurseList(type: Int): Observable<HttpResult<NurseListBean>> =
        api.getNursingIndex(type).compose(SchedulerUtils.ioToMain())
}

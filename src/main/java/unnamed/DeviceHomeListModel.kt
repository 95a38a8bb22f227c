/*
 * Wraps three share calls on the api service, each passed through SchedulerUtils.ioToMain(): the
 * relation list, the accept list, and ending a share, which posts share_relation_ID and the tab's
 * type as JSON to bindShare.
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.AcceptListBean
import com.yf.ymyk.bean.RelationListBean
import io.reactivex.Observable

class DeviceHomeListModel {
    /**
     * A getter, so RetrofitHelper.getApiService() is called again for every request.
     */
    private val api get() = RetrofitHelper.getApiService()

    /** Ends a share (status 3): share/bind with the relation's id and the tab's type. */
    fun deleteRelation(currentType: Int, share_relation_ID: String): Observable<HttpResult<Any>> =
        api.bindShare(
            RetrofitHelper.createRequestBody(
                mapOf("share_relation_ID" to share_relation_ID, "type" to currentType, "status" to 3).toJson()
            )
        ).compose(SchedulerUtils.ioToMain())

    fun getRelations(): Observable<HttpResult<RelationListBean>> =
        api.getShareRelationList().compose(SchedulerUtils.ioToMain())

    fun getAcceptList(): Observable<HttpResult<AcceptListBean>> =
        api.getShareAcceptList().compose(SchedulerUtils.ioToMain())
}

/*
 * Three share-relation calls. One is a write whose JSON body is built from a two-entry map. Two
 * are list reads. Each is composed with SchedulerUtils.ioToMain().
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.AcceptListBean
import com.yf.ymyk.bean.RelationListBean
import io.reactivex.Observable

class MyFamilyModel {
    /**
     * This is a getter, so RetrofitHelper.getApiService() runs on every access rather than once.
     */
    private val api get() = RetrofitHelper.getApiService()

    /** Accepts (1) or ends (3) a share: share/bind with the relation's id. */
    fun updateShareStatus(status: Int, share_relation_ID: String): Observable<HttpResult<Any>> =
        api.bindShare(RetrofitHelper.createRequestBody(mapOf("share_relation_ID" to share_relation_ID, "status" to status).toJson()))
            .compose(SchedulerUtils.ioToMain())

    /**
     * Neither list read sends an argument, so the result depends on nothing passed from the app
     * here.
     */
    fun loadRelations(): Observable<HttpResult<RelationListBean>> =
        api.getShareRelationList().compose(SchedulerUtils.ioToMain())

    fun loadAcceptedRelations(): Observable<HttpResult<AcceptListBean>> =
        api.getShareAcceptList().compose(SchedulerUtils.ioToMain())
}

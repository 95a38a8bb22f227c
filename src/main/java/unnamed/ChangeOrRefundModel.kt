/*
 * Wraps the two calls of a return request. Photo files are uploaded as multipart parts, and the
 * return is submitted with its photo list as one JSON body.
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.MutiImgBean
import com.yf.ymyk.bean.MutiImgList
import io.reactivex.Observable
import java.io.File

class ChangeOrRefundModel {
    private val api get() = RetrofitHelper.getApiService()

    /** A return request for the order: return_type 1 refund, 2 exchange; list: the uploaded photos. */
    fun submitRefund(order_ID: Int, return_type: Int, remark: String, list: List<MutiImgList>): Observable<HttpResult<String>> =
        api.submitReturnOrder(
            RetrofitHelper.createRequestBody(
                linkedMapOf("order_ID" to order_ID, "return_type" to return_type, "remark" to remark, "list" to list).toJson()
            )
        ).compose(SchedulerUtils.ioToMain())

    /**
     * Null entries are dropped before the parts are built: [a, null, b] sends two files, and an
     * all-null list sends none.
     */
    fun uploadImages(files: List<File?>): Observable<HttpResult<MutiImgBean?>> =
        api.uploadImages(RetrofitHelper.INSTANCE.createFileParts(files.filterNotNull())).compose(SchedulerUtils.ioToMain())
}

/*
 * Fetches the quick-inquiry data with no arguments and returns the stream composed with ioToMain.
 */
package unnamed

import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.QuickInquiryBean
import io.reactivex.Observable

class QuickInquiryModel {
    private val api get() = RetrofitHelper.getApiService()

    fun getQuickInquiry(): Observable<HttpResult<QuickInquiryBean>> =
        api.getQuickInquiry().compose(SchedulerUtils.ioToMain())
}

/*
 * Fetches one page of the normal ECG list through the shared Retrofit service, passing page and
 * pageSize unchanged and composing the returned Observable2 to work on IO and deliver on the main
 * thread.
 */
package unnamed;

import com.yf.ymyk.api.HttpResult;
import com.yf.ymyk.bean.EcgNormalListBean;

import org.jetbrains.annotations.NotNull;

public final class EcgNormalListApi {
    @NotNull
    public final Observable2<HttpResult<EcgNormalListBean>> fetchEcgNormalList(int page, int pageSize) {
        Observable2<HttpResult<EcgNormalListBean>> apply = RetrofitHelper.INSTANCE.getService().getEcgNormalList(page, pageSize).compose(SchedulerUtils.IoToMainTransformer.ioToMain());
        Intrinsics.checkNotNullExpressionValue(apply, "RetrofitHelper.service.g…chedulerUtils.ioToMain())");
        return apply;
    }
}

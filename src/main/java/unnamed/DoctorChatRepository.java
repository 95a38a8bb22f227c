/*
 * Requests one page of the doctor chat list from the shared Retrofit service, applies the ioToMain
 * scheduler transform, and passes the result to a null check before returning the observable.
 */
package unnamed;

import com.yf.ymyk.api.HttpResult;
import com.yf.ymyk.bean.DoctorChatListBean;

import org.jetbrains.annotations.NotNull;

public final class DoctorChatRepository {

    @NotNull
    public final EventObservable<HttpResult<DoctorChatListBean>> getDoctorChatList(int page) {
        EventObservable<HttpResult<DoctorChatListBean>> observable = RetrofitHelper.INSTANCE
                .getService().getDoctorChatList(page).compose(SchedulerUtils.Companion.ioToMain());
        NullChecks.checkExpressionValue(observable, "RetrofitHelper.service.g\u2026chedulerUtils.ioToMain())");
        return observable;
    }

}

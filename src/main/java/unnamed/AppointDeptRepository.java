/*
 * Builds the request for one hospital's appointment departments: the shared Retrofit service makes
 * the call, and the result is composed with the io-to-main scheduler transformer before it is
 * returned to the caller.
 */
package unnamed;

import com.yf.ymyk.api.HttpResult;
import com.yf.ymyk.bean.AppointHospitalDeptBean;

import org.jetbrains.annotations.NotNull;

public final class AppointDeptRepository {
    @NotNull
    public final EventObservable<HttpResult<AppointHospitalDeptBean>> fetchDepts(int hospitalId) {
        EventObservable<HttpResult<AppointHospitalDeptBean>> obs =
                RetrofitHelper.INSTANCE.getService().getAppointDepts(hospitalId).compose(SchedulerUtils.INSTANCE.ioToMain());
        Intrinsics.checkNotNullExpressionValue(obs, "RetrofitHelper.service.a…chedulerUtils.ioToMain())");
        return obs;
    }
}

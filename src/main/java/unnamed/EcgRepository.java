/*
 * Exposes two API calls, the ECG index and the patient binding list for a type, as observables
 * built by the shared Retrofit service with the SchedulerUtils ioToMain transformer applied.
 */
package unnamed;

import com.yf.ymyk.api.HttpResult;
import com.yf.ymyk.bean.EcgIndexBean;
import com.yf.ymyk.bean.PatientBindListBean;

import org.jetbrains.annotations.NotNull;

public final class EcgRepository {
    @NotNull
    public final EventObservable<HttpResult<EcgIndexBean>> getEcgIndex() {
        EventObservable observable = RetrofitHelper.INSTANCE.getApiService().getEcgIndex().compose(SchedulerUtils.IoToMainTransformer.ioToMain());
        KotlinIntrinsics.checkExpressionNotNull(observable, "RetrofitHelper.service.g\u2026chedulerUtils.ioToMain())");
        return observable;
    }

    @NotNull
    public final EventObservable<HttpResult<PatientBindListBean>> getPatientBindList(@NotNull String type) {
        // type must not be null and is passed unchanged to the service call.
        KotlinIntrinsics.checkParameterNotNull(type, "type");
        EventObservable observable = RetrofitHelper.INSTANCE.getApiService().getPatientBindList(type).compose(SchedulerUtils.IoToMainTransformer.ioToMain());
        KotlinIntrinsics.checkExpressionNotNull(observable, "RetrofitHelper.service.p\u2026chedulerUtils.ioToMain())");
        return observable;
    }
}

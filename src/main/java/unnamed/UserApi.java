/*
 * Builds JSON request bodies for two user calls, registering a hospital appointment and requesting
 * a captcha, and returns each response as an Observable of HttpResult. Each method fills an
 * ordered map, serializes it with JsonUtils, wraps it through
 * RetrofitHelper.service.toRequestBody, calls the matching API method and composes the result with
 * the ioToMain transformer from SchedulerUtils.
 */
package unnamed;

import io.reactivex.Observable;
import com.yf.ymyk.api.HttpResult;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UserApi {
    @NotNull
    public final Observable<HttpResult<Object>> register(int registerType, int hospitalId, int deptId,
                                                              @NotNull String cust_name,
                                                              @NotNull String idcard,
                                                              @NotNull String phone,
                                                              @NotNull String captcha,
                                                              @NotNull String captcha_type,
                                                              @Nullable Integer doctorId,
                                                              @Nullable String orderDate,
                                                              @Nullable String orderDatePeriod) {
        // LinkedHashMap keeps insertion order, so the JSON fields appear in the order they are
        // put.
        Map<String, Object> map = new LinkedHashMap();
        map.put("register_type", registerType);
        map.put("hospital_ID", hospitalId);
        map.put("dept_ID", deptId);
        map.put("cust_name", cust_name);
        map.put("idcard", idcard);
        map.put("phone", phone);
        map.put("captcha", captcha);
        map.put("captcha_type", captcha_type);
        map.put("captcha_type", "1");
        // The three nullable arguments are added only when non-null, so absent values never become
        // keys in the map.
        if (doctorId != null) {
            map.put("doctor_ID", doctorId);
        }

        if (orderDate != null) {
            map.put("order_date", orderDate);
        }

        if (orderDatePeriod != null) {
            map.put("order_date_period", orderDatePeriod);
        }

        // The raw Observable cast lets the API's return value be handed back as
        // Observable<HttpResult<Object>> without a checked conversion.
        return ((Observable) RetrofitHelper.service.getApi().registerHospitalAppointment(RetrofitHelper.service.toRequestBody(JsonUtils.toJson(map)))
                .compose(SchedulerUtils.scheduler.ioToMain()));
    }

    @NotNull
    public final Observable<HttpResult<Object>> sendCaptcha(@NotNull String phone) {
        Map<String, Object> map = new LinkedHashMap();
        map.put("phone", phone);
        // captcha_type is always sent as "1" for this request.
        map.put("captcha_type", "1");

        return ((Observable) RetrofitHelper.service.getApi().requestCaptcha(RetrofitHelper.service.toRequestBody(JsonUtils.toJson(map)))
                .compose(SchedulerUtils.scheduler.ioToMain()));
    }
}

/*
 * Wraps the monitoring calls of the shared API service. Each method checks its string arguments
 * for null, calls one service method, applies SchedulerUtils.ioToMain() through compose, and
 * null-checks the observable before returning it. Only postRecord builds a JSON request body; the
 * three other methods pass their strings to the service as separate arguments. The class has no
 * fields, so its methods can be called in any order.
 */
package unnamed;

import com.yf.ymyk.api.HttpResult;
import com.yf.ymyk.bean.PatientCalendarBean;
import com.yf.ymyk.bean.PatientListChartsBean;
import com.yf.ymyk.bean.PatientStepBean;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class MonitorRepository {

    @NotNull
    public final EventObservable<HttpResult<Object>> postRecord(@NotNull String monitors_ID, int type,
                                               @NotNull String record_data) {
        Intrinsics.checkNotNullParameter(monitors_ID, "monitors_ID");
        Intrinsics.checkNotNullParameter(record_data, "record_data");
        // LinkedHashMap keeps insertion order, so the map iterates monitors_ID, type, record_data,
        // record_date in exactly that order.
        Map<String, Object> map = new LinkedHashMap();
        map.put("monitors_ID", monitors_ID);
        // type is autoboxed, so it sits in the map as an Integer while the other entries are
        // strings.
        map.put("type", type);
        map.put("record_data", record_data);
        // The record date is taken from DateUtils when the map is built, not supplied by the
        // caller.
        map.put("record_date", DateUtils.INSTANCE.getNowDate());
        String json = JsonUtils.toJson(map);
        Intrinsics.checkNotNullExpressionValue(json, "map.toJson()");
        EventObservable<HttpResult<Object>> observable =
                RetrofitHelper.INSTANCE.getApiService().saveMonitorTransInfo(
                        RetrofitHelper.INSTANCE.createJsonBody(json)
                ).compose(SchedulerUtils.INSTANCE.ioToMain());
        Intrinsics.checkNotNullExpressionValue(observable, "RetrofitHelper.service.m…chedulerUtils.ioToMain())");
        return observable;
    }

    @NotNull
    public final EventObservable<HttpResult<PatientCalendarBean>> getPatientCalendar(
            @NotNull String monitors_id, @NotNull String user_ID, @NotNull String type, @NotNull String record_date) {
        Intrinsics.checkNotNullParameter(monitors_id, "monitors_id");
        Intrinsics.checkNotNullParameter(user_ID, "user_ID");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(record_date, "record_date");
        // Arguments reach the service in parameter order: monitors_id, user_ID, type, record_date.
        EventObservable<HttpResult<PatientCalendarBean>> observable = RetrofitHelper.INSTANCE.getApiService().getPatientCalendar(monitors_id, user_ID, type, record_date).compose(SchedulerUtils.INSTANCE.ioToMain());
        Intrinsics.checkNotNullExpressionValue(observable, "RetrofitHelper.service.p…chedulerUtils.ioToMain())");
        return observable;
    }

    @NotNull
    public final EventObservable<HttpResult<PatientListChartsBean>> getPatientCharts(
            @NotNull String monitors_id, @NotNull String user_ID, @NotNull String type, @NotNull String record_date) {
        Intrinsics.checkNotNullParameter(monitors_id, "monitors_id");
        Intrinsics.checkNotNullParameter(user_ID, "user_ID");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(record_date, "record_date");
        // Takes the same four arguments as getPatientCalendar but adds a fixed "0" as the fifth
        // service argument.
        EventObservable<HttpResult<PatientListChartsBean>> observable = RetrofitHelper.INSTANCE.getApiService().getPatientChartData(monitors_id, user_ID, type, record_date, "0").compose(SchedulerUtils.INSTANCE.ioToMain());
        Intrinsics.checkNotNullExpressionValue(observable, "RetrofitHelper.service.p…chedulerUtils.ioToMain())");
        return observable;
    }

    @NotNull
    public final EventObservable<HttpResult<PatientStepBean>> uploadSteps(
            @NotNull String monitors_id, @NotNull String user_ID, @NotNull String record_date, @NotNull String steps) {
        Intrinsics.checkNotNullParameter(monitors_id, "monitors_id");
        Intrinsics.checkNotNullParameter(user_ID, "user_ID");
        Intrinsics.checkNotNullParameter(record_date, "record_date");
        Intrinsics.checkNotNullParameter(steps, "steps");
        // steps is passed as a String, so the caller formats the count; for example, 5000 steps
        // arrives as "5000".
        EventObservable<HttpResult<PatientStepBean>> observable = RetrofitHelper.INSTANCE.getApiService()
                .getPatientStepInfo(monitors_id, user_ID, record_date, steps)
                .compose(SchedulerUtils.INSTANCE.ioToMain());
        Intrinsics.checkNotNullExpressionValue(observable, "RetrofitHelper.service.p…chedulerUtils.ioToMain())");
        return observable;
    }

}

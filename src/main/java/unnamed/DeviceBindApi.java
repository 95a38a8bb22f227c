/*
 * Sends a device bind request. The six arguments go into a map under fixed JSON keys, the map is
 * serialized to a JSON body and posted through the shared Retrofit service. The resulting
 * Observable2 is composed to do its work on the IO scheduler and deliver on the main thread.
 */
package unnamed;

import com.yf.ymyk.api.HttpResult;
import com.yf.ymyk.bean.DeviceBindBean;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class DeviceBindApi {
    @NotNull
    public final Observable2<HttpResult<DeviceBindBean>> bindDevice(@NotNull String monitors_platefrom_ID, @NotNull String monitors_code, @NotNull String monitors_version, @NotNull String monitors_name, final int bindStatus, final int type) {
        Intrinsics.checkNotNullParameter(monitors_platefrom_ID, "monitors_platefrom_ID");
        Intrinsics.checkNotNullParameter(monitors_code, "monitors_code");
        Intrinsics.checkNotNullParameter(monitors_version, "monitors_version");
        Intrinsics.checkNotNullParameter(monitors_name, "monitors_name");
        // LinkedHashMap keeps insertion order, so the JSON fields come out in the order they are
        // put below; bindStatus is sent under the key bind_status.
        Map map = new LinkedHashMap();
        map.put("monitors_platefrom_ID", monitors_platefrom_ID);
        map.put("monitors_code", monitors_code);
        map.put("monitors_version", monitors_version);
        map.put("monitors_name", monitors_name);
        map.put("bind_status", bindStatus);
        map.put("type", type);
        Observable2<HttpResult<DeviceBindBean>> apply = RetrofitHelper.INSTANCE.getService().bindMonitor(RetrofitHelper.INSTANCE.createJsonBody(JsonUtils.toJson(map))).compose(SchedulerUtils.IoToMainTransformer.ioToMain());
        Intrinsics.checkNotNullExpressionValue(apply, "RetrofitHelper.service.b…chedulerUtils.ioToMain())");
        return apply;
    }
}

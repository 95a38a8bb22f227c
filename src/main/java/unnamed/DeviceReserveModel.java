/*
 * Sends a customer's device reservation details to the server as a JSON body and returns the
 * response stream after applying the ioToMain transformer.
 */
package unnamed;

import io.reactivex.Observable;
import com.yf.ymyk.api.HttpResult;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class DeviceReserveModel {
    @NotNull
    public final Observable<HttpResult<Object>> submitCustomerInfo(@NotNull String cust_name,
                                                                        @NotNull String phone,
                                                                        @NotNull String province_name,
                                                                        @NotNull String city_name,
                                                                        @NotNull String areas_name,
                                                                        @NotNull String adress,
                                                                        @NotNull String device_relation_ID) {

        // LinkedHashMap keeps insertion order, so the JSON keys come out in the order they are put
        // below. The key spellings, including "adress", are sent exactly as written.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("cust_name", cust_name);
        map.put("phone", phone);
        map.put("province_name", province_name);
        map.put("city_name", city_name);
        map.put("areas_name", areas_name);
        map.put("adress", adress);
        map.put("device_relation_ID", device_relation_ID);

        // The map goes through JsonUtils.toJson and then createJsonBody into submitDeviceOnsite.
        // compose applies SchedulerUtils.ioToMain to the Observable that call returns.
        return RetrofitHelper.INSTANCE.getService().submitDeviceOnsite
                (RetrofitHelper.INSTANCE.createJsonBody(JsonUtils.toJson(map)))
                .compose(SchedulerUtils.INSTANCE.ioToMain());
    }
}

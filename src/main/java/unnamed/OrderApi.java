/*
 * Wraps two service calls as RxJava Observables. createOrder packs its arguments into a map,
 * serializes it to JSON and sends it as a request body, while fetchVipInfo calls the service with
 * no arguments. Both results pass through SchedulerUtils.instance.ioToMain() before being
 * returned.
 */
package unnamed;

import io.reactivex.Observable;
import com.yf.ymyk.api.HttpResult;
import com.yf.ymyk.bean.MutiImgList;
import com.yf.ymyk.bean.OrderCreateBean;
import com.yf.ymyk.bean.VipInfoBean;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class OrderApi {

    @NotNull
    public final Observable<HttpResult<OrderCreateBean>> createOrder(@NotNull String hospital_ID,
                                                                          @NotNull String group_ID,
                                                                          @NotNull String user_ID,
                                                                          @NotNull String amount_consult,
                                                                          @NotNull String remark,
                                                                          @NotNull List<MutiImgList> list) {
        // LinkedHashMap keeps insertion order, so the JSON fields appear in the order they are put
        // below.
        Map paramMap = new LinkedHashMap();
        paramMap.put("hospital_ID", hospital_ID);
        paramMap.put("group_ID", group_ID);
        paramMap.put("user_ID", user_ID);
        paramMap.put("amount_consult", amount_consult);
        paramMap.put("remark", remark);
        paramMap.put("list", list);
        // The whole map becomes one JSON string, which createRequestBody wraps into the request
        // body rather than sending separate fields.
        Observable<HttpResult<OrderCreateBean>> map = RetrofitHelper.instance.getService().createOrder(RetrofitHelper.instance.createRequestBody(JsonUtils.toJson(paramMap))).compose(SchedulerUtils.instance.<HttpResult<OrderCreateBean>>ioToMain());
        return map;
    }

    @NotNull
    public final Observable<HttpResult<VipInfoBean>> fetchVipInfo() {
        Observable<HttpResult<VipInfoBean>> map = RetrofitHelper.instance.getService().getVipInfo().compose(SchedulerUtils.instance.<HttpResult<VipInfoBean>>ioToMain());
        return map;
    }
}

/*
 * Builds order-related calls on the shared Retrofit API service and passes each result through the
 * shared IO-to-main transformer. Calls that change an order put their fields into a map, serialize
 * it to JSON and wrap it as a request body; the two detail lookups pass the order ID as a plain
 * argument.
 */
package unnamed;

import com.yf.ymyk.api.HttpResult;
import com.yf.ymyk.bean.OrderDetailBean;
import com.yf.ymyk.bean.OrderGoodsDetailBean;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class OrderRepository {
    @NotNull
    public final Observable2<HttpResult<Object>> submitOrderType(@NotNull String order_ID, @NotNull String type) {
        // LinkedHashMap keeps insertion order, so the JSON body lists order_ID before type.
        Map map = new LinkedHashMap();
        map.put("order_ID", order_ID);
        map.put("type", type);
        ApiService service = RetrofitHelper.INSTANCE.getApiService();
        RetrofitHelper retrofitHelper = RetrofitHelper.INSTANCE;
        String json = JsonUtils.toJson(map);
        // The same compose step ends every method here, so callers all receive observables with
        // the same threading setup.
        Observable2<HttpResult<Object>> compose = service.updateGoodsOrderStatus(retrofitHelper.createJsonBody(json)).compose(SchedulerUtils.IoToMainTransformer.ioToMain());
        return compose;
    }

    @NotNull
    public final Observable2<HttpResult<OrderGoodsDetailBean>> getOrderGoodsDetail(@NotNull String orderID) {
        ApiService service = RetrofitHelper.INSTANCE.getApiService();
        // The second argument is a fixed 1 for every call; its meaning is defined by the API
        // service.
        Observable2<HttpResult<OrderGoodsDetailBean>> compose = service.getOrderGoodsDetail(orderID, 1).compose(SchedulerUtils.IoToMainTransformer.ioToMain());
        return compose;
    }

    @NotNull
    public final Observable2<HttpResult<OrderDetailBean>> getOrderDetail(@NotNull String orderID) {
        ApiService service = RetrofitHelper.INSTANCE.getApiService();
        Observable2<HttpResult<OrderDetailBean>> compose = service.getOrderDetail(orderID).compose(SchedulerUtils.IoToMainTransformer.ioToMain());
        return compose;
    }

    @NotNull
    public final Observable2<HttpResult<Object>> payOrder(@NotNull String order_ID) {
        Map map = new LinkedHashMap();
        map.put("order_ID", order_ID);
        ApiService service = RetrofitHelper.INSTANCE.getApiService();
        RetrofitHelper retrofitHelper = RetrofitHelper.INSTANCE;
        String json = JsonUtils.toJson(map);
        // The body carries only order_ID and goes to the service's payReturnOrder endpoint.
        Observable2<HttpResult<Object>> compose = service.payReturnOrder(retrofitHelper.createJsonBody(json)).compose(SchedulerUtils.IoToMainTransformer.ioToMain());
        return compose;
    }

    @NotNull
    public final Observable2<HttpResult<String>> updateReserveDate(@NotNull String orderID, @NotNull String reserve_date) {
        // Keys follow the server field names, order_ID and reserve_date, not the parameter name
        // orderID.
        Map map = new LinkedHashMap();
        map.put("order_ID", orderID);
        map.put("reserve_date", reserve_date);
        ApiService service = RetrofitHelper.INSTANCE.getApiService();
        RetrofitHelper retrofitHelper = RetrofitHelper.INSTANCE;
        String json = JsonUtils.toJson(map);
        // The response is typed HttpResult<String>, unlike the Object results of the other update
        // calls.
        Observable2<HttpResult<String>> compose = service.submitTryDate(retrofitHelper.createJsonBody(json)).compose(SchedulerUtils.IoToMainTransformer.ioToMain());
        return compose;
    }
}

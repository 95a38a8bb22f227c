/*
 * Builds payment and order-detail requests on the shared API service. The four pay methods share
 * one pattern: they put order_ID and pay_type into an insertion-ordered map, serialize it with
 * JsonUtils, wrap it with createJsonBody and send it to a different service method each.
 * getOrderPushDetail sends only the order id, with no body. Every method applies
 * SchedulerUtils.ioToMain() and null-checks the result, and the class holds no state.
 */
package unnamed;

import com.yf.ymyk.api.HttpResult;
import com.yf.ymyk.bean.OrderPayBean;
import com.yf.ymyk.bean.OrderPushDetailBean;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class OrderRepository2 {

    @NotNull
    public final EventObservable<HttpResult<OrderPayBean>> requestPayV2(int orderId, int payType) {
        // For orderId 42 and payType 1, the map holds order_ID=42 then pay_type=1, both boxed as
        // Integer.
        Map<String, Object> map = new LinkedHashMap();
        map.put("order_ID", orderId);
        map.put("pay_type", payType);
        String json = JsonUtils.toJson(map);
        Intrinsics.checkNotNullExpressionValue(json, "map.toJson()");
        // Goes to payGoodsOrder; requestPay, requestPayLegacy and requestPayEncrypted build the
        // same body but call payNursingOrder, payVipOrder and payOrder.
        EventObservable<HttpResult<OrderPayBean>> observable = RetrofitHelper.INSTANCE.getApiService().payGoodsOrder(RetrofitHelper.INSTANCE.createJsonBody(json)).compose(SchedulerUtils.INSTANCE.ioToMain());
        Intrinsics.checkNotNullExpressionValue(observable, "RetrofitHelper.service.p…chedulerUtils.ioToMain())");
        return observable;
    }
    @NotNull
    public final EventObservable<HttpResult<OrderPayBean>> requestPay(int orderId, int payType) {
        Map<String, Object> map = new LinkedHashMap();
        map.put("order_ID", orderId);
        map.put("pay_type", payType);
        String json = JsonUtils.toJson(map);
        Intrinsics.checkNotNullExpressionValue(json, "map.toJson()");
        EventObservable<HttpResult<OrderPayBean>> observable = RetrofitHelper.INSTANCE.getApiService().payNursingOrder(RetrofitHelper.INSTANCE.createJsonBody(json)).compose(SchedulerUtils.INSTANCE.ioToMain());
        Intrinsics.checkNotNullExpressionValue(observable, "RetrofitHelper.service.p…chedulerUtils.ioToMain())");
        return observable;
    }

    @NotNull
    public final EventObservable<HttpResult<OrderPayBean>> requestPayLegacy(int orderId, int payType) {
        Map<String, Object> map = new LinkedHashMap();
        map.put("order_ID", orderId);
        map.put("pay_type", payType);
        String json = JsonUtils.toJson(map);
        Intrinsics.checkNotNullExpressionValue(json, "map.toJson()");
        EventObservable<HttpResult<OrderPayBean>> observable = RetrofitHelper.INSTANCE.getApiService().payVipOrder(RetrofitHelper.INSTANCE.createJsonBody(json)).compose(SchedulerUtils.INSTANCE.ioToMain());
        Intrinsics.checkNotNullExpressionValue(observable, "RetrofitHelper.service.p…chedulerUtils.ioToMain())");
        return observable;
    }

    @NotNull
    public final EventObservable<HttpResult<OrderPushDetailBean>> getOrderPushDetail(int orderId) {
        // The int id goes straight to getConsultOrderInfo as an argument; there is no JSON body,
        // and a primitive needs no null check.
        EventObservable<HttpResult<OrderPushDetailBean>> observable = RetrofitHelper.INSTANCE.getApiService().getConsultOrderInfo(orderId).compose(SchedulerUtils.INSTANCE.ioToMain());
        Intrinsics.checkNotNullExpressionValue(observable, "RetrofitHelper.service.c…chedulerUtils.ioToMain())");
        return observable;
    }
    @NotNull
    public final EventObservable<HttpResult<OrderPayBean>> requestPayEncrypted(int orderId, int payType) {
        Map<String, Object> map = new LinkedHashMap();
        map.put("order_ID", orderId);
        map.put("pay_type", payType);
        String json = JsonUtils.toJson(map);
        Intrinsics.checkNotNullExpressionValue(json, "map.toJson()");
        // Only this service call differs from requestPayV2; changing the body keys here leaves the
        // other three pay methods unchanged.
        EventObservable<HttpResult<OrderPayBean>> observable = RetrofitHelper.INSTANCE.getApiService().payOrder(RetrofitHelper.INSTANCE.createJsonBody(json)).compose(SchedulerUtils.INSTANCE.ioToMain());
        Intrinsics.checkNotNullExpressionValue(observable, "RetrofitHelper.service.p…chedulerUtils.ioToMain())");
        return observable;
    }
}

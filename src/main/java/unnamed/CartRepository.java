/*
 * Builds the shopping-cart network calls. Each method takes the shared Retrofit service from
 * RetrofitHelper, issues one request and applies SchedulerUtils' ioToMain transformer before
 * returning the Observable. The Intrinsics checks reject null arguments and null results, in the
 * manner of Kotlin-generated code. Request bodies are built as small ordered maps, turned into
 * JSON by JsonUtils and wrapped by RetrofitHelper.createJsonBody.
 */
package unnamed;

import com.yf.ymyk.api.HttpResult;
import com.yf.ymyk.bean.CartListBean;
import com.yf.ymyk.bean.NewShopHomePageBean;
import com.yf.ymyk.bean.UpdateCartCountBean;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class CartRepository {

    @NotNull
    public final Observable<HttpResult<CartListBean>> getCartList() {
        // A bare GET-style call with no arguments, unlike the two update calls below, which send
        // JSON bodies.
        Observable<HttpResult<CartListBean>> compose = RetrofitHelper.INSTANCE.getService().getCartList()
                .compose(SchedulerUtils.Companion.ioToMain());
        Intrinsics.checkNotNullExpressionValue(compose, "RetrofitHelper.service.g…chedulerUtils.ioToMain())");
        return compose;
    }

    @NotNull
    public final Observable<HttpResult<NewShopHomePageBean>> getShopHomePage(@NotNull String goods_name) {
        Intrinsics.checkNotNullParameter(goods_name, "goods_name");
        Observable<HttpResult<NewShopHomePageBean>> compose = RetrofitHelper.INSTANCE.getService().getShopHomePage(goods_name)
                .compose(SchedulerUtils.Companion.ioToMain());
        Intrinsics.checkNotNullExpressionValue(compose, "RetrofitHelper.service.g…chedulerUtils.ioToMain())");
        return compose;
    }

    @NotNull
    public final Observable<HttpResult<String>> updateCartCount(@NotNull List<? extends UpdateCartCountBean> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        // The whole list is wrapped under a single "list" key, so the JSON body is an object with
        // one field holding the array.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("list", list);
        Observable<HttpResult<String>> compose = RetrofitHelper.INSTANCE.getService()
                .updateCartItem(RetrofitHelper.INSTANCE.createJsonBody(JsonUtils.toJson(map)))
                .compose(SchedulerUtils.Companion.ioToMain());
        Intrinsics.checkNotNullExpressionValue(compose, "RetrofitHelper.service.u…chedulerUtils.ioToMain())");
        return compose;
    }

    @NotNull
    public final Observable<HttpResult<String>> removeFromCart(int shopping_cart_ID) {
        Map<String, Object> map = new LinkedHashMap<>();
        // The id is sent as text: for 42, the map holds shopping_cart_ID → "42" before it is
        // converted to JSON.
        map.put("shopping_cart_ID", String.valueOf(shopping_cart_ID));
        Observable<HttpResult<String>> compose = RetrofitHelper.INSTANCE.getService()
                .removeCartItem(RetrofitHelper.INSTANCE.createJsonBody(JsonUtils.toJson(map)))
                .compose(SchedulerUtils.Companion.ioToMain());
        Intrinsics.checkNotNullExpressionValue(compose, "RetrofitHelper.service.r…chedulerUtils.ioToMain())");
        return compose;
    }
}

/*
 * Declares a view and presenter pair for confirming an order: the presenter loads cart details and
 * an address list and submits an order, while the view declares callbacks for cart detail, address
 * list and created order results, each of which may be null.
 */
package unnamed;

import com.yf.ymyk.bean.AddressListBean;
import com.yf.ymyk.bean.CartConfirmOrderDetailBean;
import com.yf.ymyk.bean.CreateOrderIDBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface OrderConfirmContract {

    interface OrderConfirmView extends BaseView {

        void onCartDetail(@Nullable CartConfirmOrderDetailBean result);

        void onAddressList(@Nullable AddressListBean result);

        void onOrderCreated(@Nullable CreateOrderIDBean result);
    }

    interface OrderConfirmPresenter extends IPresenter<OrderConfirmView> {

        void loadCartDetail(@NotNull List<Integer> args);

        void loadAddressList(@NotNull String requestType);

        /**
         * The eleven non-null strings and the int mode are passed by position, so callers must
         * keep the argument order exactly.
         */
        void submitOrder(@NotNull List<Integer> value, @NotNull String first, @NotNull String second, @NotNull String third, @NotNull String fourth, @NotNull String fifth, @NotNull String sixth, @NotNull String seventh, @NotNull String orderUrl, @NotNull String ninth, @NotNull String tenth, int mode);
    }
}

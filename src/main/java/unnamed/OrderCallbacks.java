/*
 * Pairs a view callback that receives an order result, which may be null, with a presenter that
 * reports an order's status, app id and type.
 */
package unnamed;

import com.yf.ymyk.bean.OrderBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface OrderCallbacks {

    public interface OrderListener extends BaseView {
        void onOrderResult(@Nullable OrderBean orderBean);
    }

    public interface OrderStateCallback extends IPresenter<OrderListener> {
        void notifyOrderState(int status, @NotNull String appId, int type);
    }
}

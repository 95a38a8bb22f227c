/*
 * Pairs the return-order detail screen with a presenter that withdraws a return order and loads
 * its detail. IView maps the two result callbacks onto showOrderDetail and onRetry through default
 * methods, so an implementer writes only those two.
 */
package unnamed;

import com.yf.ymyk.bean.ReturnOrderDetailBean;

/** A return order's detail. */
public interface DetailContract {
    interface View extends BaseView {
        void onOrderConfirmed(String msg);

        void onOrderDetailLoaded(ReturnOrderDetailBean order);
    }

    /** The return-order detail screen's view: after withdrawing it loads the detail again. */
    interface IView extends View {
        void showOrderDetail(ReturnOrderDetailBean order);

        void onRetry(String msg);

        @Override
        default void onOrderDetailLoaded(ReturnOrderDetailBean order) {
            showOrderDetail(order);
        }

        @Override
        default void onOrderConfirmed(String msg) {
            onRetry(msg);
        }
    }

    interface Presenter extends IPresenter<View> {
        void confirmOrder(String orderID);

        void loadOrderDetail(String orderID);
    }
}

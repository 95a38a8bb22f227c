/*
 * Order detail contract for inquiry and goods orders: the presenter cancels, loads details,
 * updates status and changes the reserve date. DetailView's defaults route the View callbacks to
 * the goods-order screen's names. That screen therefore implements only its own methods.
 */
package unnamed;

import com.yf.ymyk.bean.OrderDetailBean;
import com.yf.ymyk.bean.OrderGoodsDetailBean;

public interface MineInquiryDetailContract {
    interface View extends BaseView {
        void onOrderCancelled(String msg);

        void showOrderDetail(OrderDetailBean bean);

        void showOrderGoodsDetail(OrderGoodsDetailBean bean);

        void onOrderStatusUpdated(String msg);

        void onReserveDateChanged(String msg);
    }

    /** The goods-order detail screen's view. */
    interface DetailView extends View {
        /**
         * Overloads View's showOrderDetail by bean type: goods details land here, and inquiry
         * details go to onDetailLoaded.
         */
        void showOrderDetail(OrderGoodsDetailBean detail);

        void onDetailLoaded(OrderDetailBean bean);

        void onRefundSuccess(String message);

        void onOrderActionSuccess(String message);

        void onCancelOrderSuccess(String message);

        void onError(String errorMsg);

        @Override
        default void showOrderGoodsDetail(OrderGoodsDetailBean bean) {
            showOrderDetail(bean);
        }

        @Override
        default void showOrderDetail(OrderDetailBean bean) {
            onDetailLoaded(bean);
        }

        @Override
        default void onOrderCancelled(String msg) {
            onCancelOrderSuccess(msg);
        }

        @Override
        default void onOrderStatusUpdated(String msg) {
            onOrderActionSuccess(msg);
        }

        /**
         * Status updates and reserve-date changes both end in onOrderActionSuccess, so only the
         * message tells them apart.
         */
        @Override
        default void onReserveDateChanged(String msg) {
            onOrderActionSuccess(msg);
        }

        @Override
        default void showError(String errorMsg) {
            onError(errorMsg);
        }
    }

    interface Presenter extends IPresenter<View> {
        void cancelOrder(String order_ID);

        void loadOrderDetail(String orderID);

        void updateOrderStatus(String order_ID, String type);

        void changeReserveDate(String orderID, String reserve_date);
    }
}

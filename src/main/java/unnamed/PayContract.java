/*
 * Links paying for an order with the screen. The presenter requests a payment from order id,
 * channel and order type, and can load the order's push detail. The view receives the pay answer,
 * the detail or a message. PayView maps these generic callbacks, and BaseView's showError, onto
 * screen-specific ones. A pay screen therefore implements only startPay, onOrderPushDetail and
 * onPayFailed.
 */
package unnamed;

import com.yf.ymyk.bean.OrderPayBean;
import com.yf.ymyk.bean.OrderPushDetailBean;

public interface PayContract {
    interface View extends BaseView {
        void showPayResult(OrderPayBean bean);

        void showPushDetail(OrderPushDetailBean bean);

        void showToast(String msg);
    }

    /** The pay screen's view: the pay answer starts the payment, a failure re-enables paying. */
    interface PayView extends View {
        void startPay(OrderPayBean bean);

        void onOrderPushDetail(OrderPushDetailBean bean);

        void onPayFailed(String errorMsg);

        @Override
        default void showPayResult(OrderPayBean bean) {
            startPay(bean);
        }

        @Override
        default void showPushDetail(OrderPushDetailBean bean) {
            onOrderPushDetail(bean);
        }

        /**
         * A toast and an error both end in onPayFailed, so the screen cannot tell the two apart.
         */
        @Override
        default void showToast(String msg) {
            onPayFailed(msg);
        }

        @Override
        default void showError(String errorMsg) {
            onPayFailed(errorMsg);
        }
    }

    interface Presenter extends IPresenter<View> {
        /** payType: the order's type (1 VIP, 2 goods, 3 nursing, others inquiry); channelId: 1 WeChat, 2 Alipay. */
        void requestPay(int orderId, int channelId, int payType);

        void loadPushDetail(int orderId);
    }
}

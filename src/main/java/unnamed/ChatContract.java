/*
 * Declares the chat screen's exchange: order cards in the chat are loaded and their status changed
 * by order id, and the peer's info is loaded by chat username.
 */
package unnamed;

import com.yf.ymyk.bean.ChatInfoBean;
import com.yf.ymyk.bean.OrderDetailBean;

public interface ChatContract {
    interface View extends BaseView {
        /**
         * position is the list row the request came from, handed back with the result so the view
         * can refresh that row.
         */
        void showOrderDetail(OrderDetailBean bean, int position);

        void onOrderStatusUpdated(String orderID, int position);

        void showChatInfo(ChatInfoBean bean);
    }

    interface Presenter extends IPresenter<View> {
        void loadOrderDetail(String orderID, int position);

        void updateOrderStatus(String orderID, int status, int position);

        void loadChatInfo(String huanxinUsername);
    }
}

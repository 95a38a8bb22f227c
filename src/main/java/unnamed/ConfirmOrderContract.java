/*
 * Declares the confirm-order exchange. The presenter loads the order summary and the member's
 * doctor and leader, then creates the order from the chosen goods, receiver, delivery and
 * discount.
 */
package unnamed;

import com.yf.ymyk.bean.ConfirmOrderBean;
import com.yf.ymyk.bean.CreateOrderIDBean;
import com.yf.ymyk.bean.DoctorAndLeaderBean;
import com.yf.ymyk.bean.RequestCreateOrderGoodsListBean;

import java.util.List;

public interface ConfirmOrderContract {
    interface View extends BaseView {
        void showConfirmOrder(ConfirmOrderBean confirmOrder);

        void showDoctorAndLeader(DoctorAndLeaderBean bean);

        void onCreateOrderSuccess(CreateOrderIDBean bean);

        /**
         * Lets a presenter report the new order id through showOrderId while views implement only
         * onCreateOrderSuccess.
         */
        default void showOrderId(CreateOrderIDBean bean) {
            onCreateOrderSuccess(bean);
        }

        /**
         * Toasts go through BaseView's showError, so a view shows both the same way.
         */
        default void showToast(String msg) {
            showError(msg);
        }
    }

    interface Presenter extends IPresenter<View> {
        void loadConfirmOrder(String goods_id, String goods_color_id, String color_name);

        void loadDoctorAndLeader(String member_userid);

        /**
         * Amounts, ids and times are all passed as strings.
         */
        void createOrder(List<RequestCreateOrderGoodsListBean> goodsList, String receive_name, String receive_phone,
                         String receive_adress, String delivery_type, String delivery_Name, String delivery_amount,
                         String delivery_config_id, String delivery_time, String discount_id, String remark,
                         String member_user_id, String leader_user_id);
    }
}

/*
 * MVP contract for the try-order confirmation screen: the presenter loads the order detail and the
 * address list, creates the order and reports back through View. TryOrderView maps
 * showOrderCreated to its own onOrderCreated and routes showToast to BaseView's showError, so
 * screens implement only those two.
 */
package unnamed;

import com.yf.ymyk.bean.AddressListBean;
import com.yf.ymyk.bean.CreateOrderIDBean;
import com.yf.ymyk.bean.TryOrderDetailBean;

public interface TryOrderContract {
    interface View extends BaseView {
        void showTryOrderDetail(TryOrderDetailBean bean);

        void showAddressList(AddressListBean bean);

        void showOrderCreated(CreateOrderIDBean bean);

        void showToast(String msg);
    }

    /** The order-confirmation screens' view. */
    interface TryOrderView extends View {
        void onOrderCreated(CreateOrderIDBean bean);

        @Override
        default void showOrderCreated(CreateOrderIDBean bean) {
            onOrderCreated(bean);
        }

        /**
         * Toast messages therefore appear wherever the screen's showError puts its errors.
         */
        @Override
        default void showToast(String msg) {
            showError(msg);
        }
    }

    interface Presenter extends IPresenter<View> {
        void loadTryOrderDetail(String goods_id, String try_goods_id);

        /**
         * All sixteen values are strings, in the same order that TryOrderModel.createOrder takes
         * them.
         */
        void createOrder(String goods_id, String goods_color_id, String quantity, String receive_name,
                         String receive_phone, String receive_adress, String delivery_type, String delivery_Name,
                         String delivery_amount, String delivery_time, String discount_name, String discount_rate,
                         String remark, String member_user_id, String try_goods_id, String vip_member_userid);

        void loadAddressList(String address_type);
    }
}

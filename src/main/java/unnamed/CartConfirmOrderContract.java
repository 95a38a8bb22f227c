/*
 * Model-view-presenter contract of the cart's order-confirmation screen: the presenter creates
 * orders and loads order details and addresses, and the view shows each result.
 */
package unnamed;

import com.yf.ymyk.bean.AddressListBean;
import com.yf.ymyk.bean.CartConfirmOrderDetailBean;
import com.yf.ymyk.bean.CreateOrderIDBean;

import java.util.List;

public interface CartConfirmOrderContract {
    interface View extends BaseView {
        void showOrderCreated(CreateOrderIDBean bean);

        void showConfirmOrderDetail(CartConfirmOrderDetailBean bean);

        void showAddressList(AddressListBean bean);
    }

    /** The cart order-confirmation screen's view. */
    interface IView extends View {
        void onOrderCreated(CreateOrderIDBean bean);

        void showOrderDetail(CartConfirmOrderDetailBean bean);

        /**
         * These defaults route the View calls to the IView names, so a presenter typed on View can
         * drive an IView screen; implementers still write showAddressList.
         */
        @Override
        default void showOrderCreated(CreateOrderIDBean bean) {
            onOrderCreated(bean);
        }

        @Override
        default void showConfirmOrderDetail(CartConfirmOrderDetailBean bean) {
            showOrderDetail(bean);
        }
    }

    /**
     * Typed on View rather than IView; the IView defaults make an IView screen acceptable here.
     */
    interface Presenter extends IPresenter<View> {
        void createOrder(List<Integer> shopping_cart_ids, String receive_name, String receive_phone,
                         String receive_adress, String delivery_type, String delivery_Name, String delivery_amount,
                         String delivery_time, String discount_name, String discount_rate, String remark, int payType);

        void loadConfirmOrderDetail(List<Integer> shopping_cart_Ids);

        void loadAddressList(String address_type);
    }
}

/*
 * Declares the cart screen's contract. The presenter loads the cart, changes quantities, removes
 * rows and fetches recommendations, and it answers through the View callbacks. CartView routes the
 * two generic result callbacks to its own handlers.
 */
package unnamed;

import com.yf.ymyk.bean.CartListBean;
import com.yf.ymyk.bean.NewShopHomePageBean;

public interface CartContract {
    interface View extends BaseView {
        void showCart(CartListBean bean);

        void showUpdateResult(String msg);

        void showRemoveResult(String msg);

        void showRecommendations(NewShopHomePageBean bean);
    }

    /** The cart screen's view: a removed row updates the cart, new quantities the totals. */
    interface CartView extends View {
        void onCartUpdated(String successMsg);

        void onQuantityUpdated(String msg);

        @Override
        default void showUpdateResult(String msg) {
            onQuantityUpdated(msg);
        }

        @Override
        default void showRemoveResult(String msg) {
            onCartUpdated(msg);
        }
    }

    /**
     * Typed on View, so a CartView can be attached as well, since CartView extends it.
     */
    interface Presenter extends IPresenter<View> {
        void loadCart();

        void updateCartCounts(java.util.List<com.yf.ymyk.bean.UpdateCartCountBean> list);

        void removeItem(int shopping_cart_ID);

        void loadGoodsRecommendations(String goods_name);
    }
}

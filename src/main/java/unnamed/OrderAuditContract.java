/*
 * Both sides carry forwarding defaults. A presenter implements only loadShopHomePage, and a view
 * only showRecommendGoods, startRefreshing, stopRefreshing and the rest of BaseView.
 */
package unnamed;

import com.yf.ymyk.bean.NewShopHomePageBean;

public interface OrderAuditContract {
    /** The audit screen shows loading as its pull-to-refresh spinner and the shop page as recommended goods. */
    interface View extends BaseView {
        void showRecommendGoods(NewShopHomePageBean bean);

        void startRefreshing();

        void stopRefreshing();

        default void showShopHomePage(NewShopHomePageBean bean) {
            showRecommendGoods(bean);
        }

        @Override
        default void showLoading() {
            startRefreshing();
        }

        @Override
        default void hideLoading() {
            stopRefreshing();
        }
    }

    interface Presenter extends IPresenter<View> {
        void loadShopHomePage(String goods_name);

        /**
         * An alias; the goods name goes through unchanged.
         */
        default void loadRecommendGoods(String goods_name) {
            loadShopHomePage(goods_name);
        }
    }
}

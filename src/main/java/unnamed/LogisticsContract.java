/*
 * Logistics screen contract: the presenter loads tracking for an order id, and default methods
 * route showLogistics to onLogisticsLoaded.
 */
package unnamed;

import com.yf.ymyk.bean.ExpressLogisticsBean;

public interface LogisticsContract {
    interface View extends BaseView {
        void onLogisticsLoaded(ExpressLogisticsBean bean);

        void onError(String errorMsg);

        default void showLogistics(ExpressLogisticsBean bean) {
            onLogisticsLoaded(bean);
        }

        /**
         * Implementors only write onError, because every BaseView error report lands there.
         */
        @Override
        default void showError(String errorMsg) {
            onError(errorMsg);
        }
    }

    interface Presenter extends IPresenter<View> {
        void loadLogistics(String orderID);
    }
}

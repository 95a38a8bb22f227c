/*
 * Order list contract: one load call with three arguments, and the view receives the OrderBean.
 */
package unnamed;

import com.yf.ymyk.bean.OrderBean;

/** My orders (inquiry and goods orders). */
public interface MineInquiryContract {
    interface View extends BaseView {
        void showOrders(OrderBean orders);
    }

    interface Presenter extends IPresenter<View> {
        /** page: the status tab, limit: the order class (type) of the list. */
        void loadInquiries(int page, String query, int limit);

        /**
         * Positional mapping: status becomes page, keyword becomes query, and type becomes limit.
         */
        default void getOrderList(int status, String keyword, int type) {
            loadInquiries(status, keyword, type);
        }
    }
}

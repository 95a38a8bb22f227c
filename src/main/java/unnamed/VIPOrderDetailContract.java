/*
 * MVP contract for the VIP-order detail: loadVipOrderDetail's result arrives at
 * showVipOrderDetail, which IVIPOrderDetailView forwards to showOrderDetail, so those screens
 * implement only that method for it.
 */
package unnamed;

import com.yf.ymyk.bean.VIPOrderDetailBean;

public interface VIPOrderDetailContract {
    interface View extends BaseView {
        void showVipOrderDetail(VIPOrderDetailBean bean);
    }

    /** The VIP-order detail screen's view. */
    interface IVIPOrderDetailView extends View {
        void showOrderDetail(VIPOrderDetailBean bean);

        @Override
        default void showVipOrderDetail(VIPOrderDetailBean bean) {
            showOrderDetail(bean);
        }
    }

    interface Presenter extends IPresenter<View> {
        void loadVipOrderDetail(String orderID);
    }
}

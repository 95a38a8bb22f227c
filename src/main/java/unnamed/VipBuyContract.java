/*
 * MVP contract for buying a VIP plan: loadVipDetail's result goes to showVipDetail, and the order
 * created by loadOrderDetail goes to showOrderDetail.
 */
package unnamed;

import com.yf.ymyk.bean.OrderVipDetailBean;
import com.yf.ymyk.bean.VipDetailBean;

public interface VipBuyContract {
    interface View extends BaseView {
        void showVipDetail(VipDetailBean bean);

        void showOrderDetail(OrderVipDetailBean bean);
    }

    interface Presenter extends IPresenter<View> {
        void loadVipDetail(String vip_ID, String userId);

        void loadOrderDetail(String vip_ID, String user_ID);
    }
}

/*
 * VIP contract: the presenter loads the VIP info and submits an order with images, and the view
 * receives the info and the created order. ContractView renames showVipInfo to onVipInfoLoaded
 * with a default method.
 */
package unnamed;

import com.yf.ymyk.bean.MutiImgList;
import com.yf.ymyk.bean.OrderCreateBean;
import com.yf.ymyk.bean.VipInfoBean;

import java.util.List;

public interface MineVipContract {
    interface View extends BaseView {
        void showVipInfo(VipInfoBean vipInfo);

        void onOrderCreated(OrderCreateBean orderCreateBean);
    }

    /** The my-VIP screen's view. */
    interface ContractView extends View {
        void onVipInfoLoaded(VipInfoBean vipInfo);

        @Override
        default void showVipInfo(VipInfoBean vipInfo) {
            onVipInfoLoaded(vipInfo);
        }
    }

    interface Presenter extends IPresenter<View> {
        void loadVipInfo();

        /**
         * All order fields are passed as strings, followed by the list of attached images.
         */
        void submitOrder(String hospital_ID, String group_ID, String user_ID, String amount_consult, String remark,
                         List<MutiImgList> list);
    }
}

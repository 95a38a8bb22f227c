/*
 * Links the presenter's loadVipDetail to the view's showVipDetail, which receives the loaded VIP
 * sleep detail bean.
 */
package unnamed;

import com.yf.ymyk.bean.VipSleepDetailBean;

public interface ShopDetailContract {
    interface View extends BaseView {
        void showVipDetail(VipSleepDetailBean bean);
    }

    interface Presenter extends IPresenter<View> {
        void loadVipDetail();
    }
}

/*
 * Declares the device-choice exchange: the presenter loads trial devices by goods id, and the view
 * receives them.
 */
package unnamed;

import com.yf.ymyk.bean.TryVipDeviceBean;

public interface ChooseDeviceContract {
    interface View extends BaseView {
        void onDevicesLoaded(TryVipDeviceBean data);
    }

    interface Presenter extends IPresenter<View> {
        void loadDevices(String goodsId);
    }
}

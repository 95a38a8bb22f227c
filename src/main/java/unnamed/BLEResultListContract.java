/*
 * After a scanned device is picked, the presenter sends its platform id, code, version and name to
 * bind it. The view then receives the resulting bean, which may be null.
 */
package unnamed;

import com.yf.ymyk.bean.DeviceBindBean;

import org.jetbrains.annotations.Nullable;

public interface BLEResultListContract {
    interface View extends BaseView {
        void onDeviceBound(@Nullable DeviceBindBean bean);
    }

    interface Presenter extends IPresenter<View> {
        /** type: 1 binds; deviceType: the kind of device. */
        void bindDevice(String monitors_platefrom_ID, String monitors_code, String monitors_version, String monitors_name,
                        int type, int deviceType);
    }
}

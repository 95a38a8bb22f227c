/*
 * showMonitorData and loadMyDevices are default aliases that forward to showDeviceList and
 * loadData, so implementers need only those two; DeviceView adds no members.
 */
package unnamed;

import com.yf.ymyk.bean.MonitorMyBean;

import org.jetbrains.annotations.Nullable;

public interface DeviceMineContract {
    interface View extends BaseView {
        void showDeviceList(@Nullable MonitorMyBean bean);

        default void showMonitorData(@Nullable MonitorMyBean bean) {
            showDeviceList(bean);
        }
    }

    /** The "my devices" screen's view. */
    interface DeviceView extends View {
    }

    interface Presenter extends IPresenter<View> {
        void loadData();

        default void loadMyDevices() {
            loadData();
        }
    }
}

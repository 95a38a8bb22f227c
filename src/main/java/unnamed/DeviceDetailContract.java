/*
 * Declares the presenter and view pair for a device detail screen. The presenter loads the detail
 * by id and unbinds a device. The view receives a nullable detail bean and a nullable bind result.
 */
package unnamed;

import com.yf.ymyk.bean.DeviceBindBean;
import com.yf.ymyk.bean.MonitorDetailBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface DeviceDetailContract {
    interface Presenter extends IPresenter<DeviceDetailContract.View> {
        void loadDetail(@NotNull String id);

        /** page: 0 unbinds; type: the device's type; monitors_relation_ID: the user's binding. */
        void unbindDevice(int page, int type, @NotNull String monitors_relation_ID);
    }

    interface View extends BaseView {
        /**
         * The bean may be null, so an implementation has to check it before use.
         */
        void onBindSuccess(@Nullable DeviceBindBean deviceBindBean);

        void showDetail(@Nullable MonitorDetailBean monitorDetailBean);
    }
}

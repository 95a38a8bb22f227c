package unnamed;

import com.yf.ymyk.bean.DeviceBindBean;
import com.yf.ymyk.bean.MonitorDetailBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Presenter and view pair. View callbacks may receive null beans and must handle them.
 */
public interface DeviceDetailContract {
    interface Presenter extends IPresenter<DeviceDetailContract.View> {
        /**
         * data must not be null.
         */
        void onDeviceEvent(int type, int status, @NotNull String data);

        void showMessage(@NotNull String message);
    }

    interface View extends BaseView {
        void onDeviceBind(@Nullable DeviceBindBean deviceBindBean);

        void onMonitorDetail(@Nullable MonitorDetailBean monitorDetailBean);
    }
}

/*
 * Pairs a presenter that binds or unbinds devices with a view that receives the bind results:
 * either a general bind bean or a sleep-device bind bean. hideLoading lets the presenter end a
 * progress indicator.
 */
package unnamed;

import com.yf.ymyk.bean.BindSleepDeviceBean;
import com.yf.ymyk.bean.DeviceBindBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface BindDeviceContract {

    interface BindDevicePresenter extends IPresenter<BindDeviceView> {

        void bindDeviceByMac( @NotNull String deviceId);

        void bindDevice( @NotNull String deviceId,  @NotNull String deviceType,
                        @NotNull String deviceName,  @NotNull String macAddress,
                        int deviceStatus, int flag);

        void unbindDevice( @NotNull String deviceId);
    }

    interface BindDeviceView extends BaseView {

        /**
         * data is marked nullable, so the view must check it before reading fields.
         */
        void onDeviceBound(@Nullable DeviceBindBean data);

        void onSleepDeviceBound(@Nullable BindSleepDeviceBean data);

        void hideLoading();
    }
}

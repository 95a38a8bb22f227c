/*
 * Binding contract whose presenter binds an invite code, a device id or a monitor.
 * MedicalRelationView is an adapter: its defaults route every View callback, and BaseView's
 * hideLoading and showError, to the scan screen's own names. That screen therefore implements only
 * those names. The presenter also offers relate, bindDeviceById and a six-argument bindDevice as
 * aliases of the three binding calls.
 */
package unnamed;

import com.yf.ymyk.bean.BindSleepDeviceBean;
import com.yf.ymyk.bean.DeviceBindBean;

/**
 * What a scanned QR code binds: a hospital relation (invite code), a sleep device (device id) or a
 * monitor (ECG clothes by MAC address).
 */
public interface MedicalRelationContract {
    interface View extends BaseView {
        void onInviteBound();

        void onDeviceBound(BindSleepDeviceBean bean);

        void onMonitorBound(DeviceBindBean bean);
    }

    /** The scan screen's names for the same callbacks. */
    interface MedicalRelationView extends View {
        void onBindFinished();

        void onSleepDeviceBound(BindSleepDeviceBean bean);

        /**
         * Overloads View's onDeviceBound by parameter type: monitor results arrive here, and
         * sleep-device results go to onSleepDeviceBound. A call with a bare null argument does not
         * compile, because both overloads fit.
         */
        void onDeviceBound(DeviceBindBean bean);

        void onError(String errorMsg);

        void dismissLoading();

        void onNetworkRetry();

        @Override
        default void onInviteBound() {
            onBindFinished();
        }

        @Override
        default void onDeviceBound(BindSleepDeviceBean bean) {
            onSleepDeviceBound(bean);
        }

        @Override
        default void onMonitorBound(DeviceBindBean bean) {
            onDeviceBound(bean);
        }

        @Override
        default void hideLoading() {
            dismissLoading();
        }

        @Override
        default void showError(String errorMsg) {
            onError(errorMsg);
        }
    }

    interface Presenter extends IPresenter<View> {
        void bindInviteCode(String invite_code);

        void bindDevice(String devID);

        void bindMonitor(String monitors_platefrom_ID, String monitors_code, String monitors_version,
                         String monitors_name, int monitors_companyType, int monitors_deviceType);

        default void relate(String invite_code) {
            bindInviteCode(invite_code);
        }

        default void bindDeviceById(String devID) {
            bindDevice(devID);
        }

        /**
         * Overloads bindDevice(String) by arity; the six arguments pass to bindMonitor in the same
         * order.
         */
        default void bindDevice(String monitors_platefrom_ID, String monitors_code, String monitors_version,
                                String monitors_name, int monitors_companyType, int monitors_deviceType) {
            bindMonitor(monitors_platefrom_ID, monitors_code, monitors_version, monitors_name,
                    monitors_companyType, monitors_deviceType);
        }
    }
}

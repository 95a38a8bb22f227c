/*
 * A View whose defaults chain one callback name to the other and end in empty methods. A presenter
 * should call the head of each chain: showHealthDevices, showDeviceTitles and showError. A screen
 * that overrides any later name in a chain then receives the call. Anything no screen overrides is
 * silently ignored.
 */
package unnamed;

import com.yf.ymyk.bean.HealthDeviceBean;
import com.yf.ymyk.bean.HealthDeviceTitleBean;

/**
 * The category screen names its callbacks showDeviceTitles/showDevices/showToast, the goods-list
 * fragment showHealthDeviceTitles/showHealthDevices/onError: each screen overrides its own names.
 */
public interface HealthDeviceContract {
    interface View extends BaseView {
        /**
         * The chain runs one way only: a screen overriding showHealthDevices never sees calls made
         * to showDevices.
         */
        default void showHealthDevices(HealthDeviceBean bean) {
            showDevices(bean);
        }

        default void showDevices(HealthDeviceBean bean) {
        }

        /**
         * The opposite direction to devices: here the shorter name forwards to the longer one.
         */
        default void showDeviceTitles(HealthDeviceTitleBean bean) {
            showHealthDeviceTitles(bean);
        }

        default void showHealthDeviceTitles(HealthDeviceTitleBean bean) {
        }

        @Override
        default void showError(String errorMsg) {
            showToast(errorMsg);
        }

        /**
         * Overriding showToast stops the chain there, so onError is not called unless the override
         * calls it.
         */
        default void showToast(String errorMsg) {
            onError(errorMsg);
        }

        default void onError(String errorMsg) {
        }
    }

    interface Presenter extends IPresenter<View> {
        void loadHealthDevices(String goods_class, String goods_type);

        void loadDeviceTitles(String goods_class);
    }
}

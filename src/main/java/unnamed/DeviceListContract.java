/*
 * The view only has to implement dismissLoading and showMonitorList, because BaseView's
 * hideLoading and addMonitorSuccess default to them; a successful add redraws the list the same
 * way a load does.
 */
package unnamed;

import com.yf.ymyk.bean.MonitorAddBean;

import org.jetbrains.annotations.Nullable;

public interface DeviceListContract {
    interface View extends BaseView {
        void dismissLoading();

        void showMonitorList(@Nullable MonitorAddBean bean);

        @Override
        default void hideLoading() {
            dismissLoading();
        }

        /**
         * bean may be null and is forwarded to showMonitorList as it is.
         */
        default void addMonitorSuccess(@Nullable MonitorAddBean bean) {
            showMonitorList(bean);
        }
    }

    interface Presenter extends IPresenter<View> {
        /** The device models of one type, filtered by name. */
        void addMonitor(int type, String name);
    }
}

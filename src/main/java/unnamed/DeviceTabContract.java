/*
 * The view implements dismissLoading, which BaseView's hideLoading defaults to, and showTabs,
 * which may receive null; the presenter only loads the tabs.
 */
package unnamed;

import com.yf.ymyk.bean.DeviceTabBean;

import org.jetbrains.annotations.Nullable;

public interface DeviceTabContract {
    interface View extends BaseView {
        void dismissLoading();

        void showTabs(@Nullable DeviceTabBean bean);

        @Override
        default void hideLoading() {
            dismissLoading();
        }
    }

    interface Presenter extends IPresenter<View> {
        void loadDeviceTabs();
    }
}

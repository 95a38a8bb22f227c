/*
 * Defines the service-detail screen's view and presenter. IView routes the base showError to its
 * own onError, so the screen handles errors in one method.
 */
package unnamed;

import com.yf.ymyk.bean.ServiceDetailBean;

import org.jetbrains.annotations.Nullable;

public interface ServiceDetailContract {
    interface View extends BaseView {
        void showServiceDetail(@Nullable ServiceDetailBean bean);
    }

    /** The screen's view: reports errors through onError. */
    interface IView extends View {
        void onError(String errorMsg);

        @Override
        default void showError(String errorMsg) {
            onError(errorMsg);
        }
    }

    /**
     * Bound to View, not IView, so any View can take its results.
     */
    interface Presenter extends IPresenter<View> {
        void loadServiceDetail(int id);
    }
}

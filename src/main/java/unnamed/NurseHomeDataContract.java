/*
 * The nursing home-page view renames two calls: showError forwards to its own onError, and
 * showHomeLabels forwards to showLabelData. Both data callbacks accept null.
 */
package unnamed;

import com.yf.ymyk.bean.NurseHomeDataBean;
import com.yf.ymyk.bean.NurseHomeLabelBean;

import org.jetbrains.annotations.Nullable;

public interface NurseHomeDataContract {
    interface View extends BaseView {
        void onError(String errorMsg);

        void showHomeData(@Nullable NurseHomeDataBean bean);

        void showLabelData(@Nullable NurseHomeLabelBean bean);

        /**
         * This overrides BaseView's showError, so every error shown through the base view reaches
         * onError.
         */
        @Override
        default void showError(String errorMsg) {
            onError(errorMsg);
        }

        default void showHomeLabels(@Nullable NurseHomeLabelBean bean) {
            showLabelData(bean);
        }
    }

    interface Presenter extends IPresenter<View> {
        void loadHomeData();

        void loadHomeLabels();
    }
}

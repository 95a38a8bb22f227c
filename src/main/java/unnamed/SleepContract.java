/*
 * Pairs each presenter load call with a view show call: index, bound patients by type, and detail
 * by sleep date. Each bean the view receives may be null.
 */
package unnamed;

import com.yf.ymyk.bean.PatientBindListBean;
import com.yf.ymyk.bean.SleepDetailBean;
import com.yf.ymyk.bean.SleepIndexBean;

import org.jetbrains.annotations.Nullable;

public interface SleepContract {
    interface View extends BaseView {
        void showSleepIndex(@Nullable SleepIndexBean bean);

        void showPatientBindList(@Nullable PatientBindListBean bean);

        void showSleepDetail(@Nullable SleepDetailBean bean);

        default void showErrorMsg(String msg) {
            // Lets a screen report errors through showErrorMsg while still reaching BaseView's
            // showError.
            showError(msg);
        }
    }

    interface Presenter extends IPresenter<View> {
        void loadSleepIndex();

        void loadPatientBindList(String type);

        void loadSleepDetail(String sleep_date);
    }
}

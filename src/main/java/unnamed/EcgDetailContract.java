/*
 * A view that shows an ECG report and the patient bind list, with a presenter that loads each.
 * Either bean may be null, and showMessage defaults to BaseView's showError.
 */
package unnamed;

import com.yf.ymyk.bean.EcgDetailBean;
import com.yf.ymyk.bean.PatientBindListBean;

import org.jetbrains.annotations.Nullable;

public interface EcgDetailContract {
    interface View extends BaseView {
        void showEcgDetail(@Nullable EcgDetailBean bean);

        void showPatientBindList(@Nullable PatientBindListBean bean);

        default void showMessage(String msg) {
            showError(msg);
        }
    }

    interface Presenter extends IPresenter<View> {
        /** id: the report type; subId: the record's ecg_data_ID; extra: the day (ecg_date). */
        void loadEcgDetail(int id, @Nullable Integer subId, @Nullable String extra);

        void loadPatientBindList(String type);
    }
}

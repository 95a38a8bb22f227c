/*
 * Links the patient-list screen and its presenter: loadPatientList asks for the list, and
 * showPatientList receives it, possibly as null.
 */
package unnamed;

import com.yf.ymyk.bean.NursePatientListBean;

import org.jetbrains.annotations.Nullable;

public interface PatientListContract {
    interface View extends BaseView {
        void showPatientList(@Nullable NursePatientListBean bean);
    }

    interface Presenter extends IPresenter<View> {
        void loadPatientList();
    }
}

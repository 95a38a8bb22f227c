/*
 * Pairs an ECG screen with its presenter. The presenter loads the ECG index and a patient binding
 * list selected by type, and the view receives each result, which may be null.
 */
package unnamed;

import com.yf.ymyk.bean.EcgIndexBean;
import com.yf.ymyk.bean.PatientBindListBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface EcgContract {

    interface View extends BaseView {

        void showEcgIndex(@Nullable EcgIndexBean body);

        void showPatientBindList(@Nullable PatientBindListBean patientBinds);

        /**
         * The on- callbacks only forward to the show- methods, so an implementer needs to supply
         * just the latter.
         */
        default void onEcgIndex(@Nullable EcgIndexBean body) {
            showEcgIndex(body);
        }

        default void onPatientBindList(@Nullable PatientBindListBean patientBinds) {
            showPatientBindList(patientBinds);
        }
    }

    interface Presenter extends IPresenter<View> {

        void getEcgIndex();

        void getPatientBindList(@NotNull String type);
    }
}

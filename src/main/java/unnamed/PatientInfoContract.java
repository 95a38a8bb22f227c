/*
 * Links the patient-info screen and its presenter. The presenter submits five patient fields, and
 * the view hears the outcome through onSaveSuccess.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

public interface PatientInfoContract {
    interface View extends BaseView {
        void onSaveSuccess(@Nullable String entity);

        /**
         * Passes the message to onSaveSuccess unchanged, null included, so a view needs to
         * implement only onSaveSuccess.
         */
        default void showSubmitResult(@Nullable String msg) {
            onSaveSuccess(msg);
        }
    }

    interface Presenter extends IPresenter<View> {
        void submitPatientInfo(String appointment_patient_id, String patient_name, String patient_idcard,
                               String patient_phone, String patient_title);
    }
}

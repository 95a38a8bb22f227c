/*
 * The doctor-detail contract keeps two names for each step: showStaffInfo forwards to
 * showDoctorInfo, and loadDoctorInfo forwards to loadStaffInfo. Views implement showDoctorInfo and
 * presenters implement loadStaffInfo, while callers may use either name.
 */
package unnamed;

import com.yf.ymyk.bean.MedicalStaffInfoBean;

public interface InquiryDetailContract {
    interface View extends BaseView {
        void showDoctorInfo(MedicalStaffInfoBean info);

        /** The presenter's name for showDoctorInfo. */
        default void showStaffInfo(MedicalStaffInfoBean info) {
            showDoctorInfo(info);
        }
    }

    /** What the doctor inquiry screen implements. */
    interface IView extends View {
    }

    interface Presenter extends IPresenter<View> {
        void loadStaffInfo(String user_ID);

        /** The screens' name for loadStaffInfo. */
        default void loadDoctorInfo(String userId) {
            loadStaffInfo(userId);
        }
    }
}

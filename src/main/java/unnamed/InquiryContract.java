/*
 * Connects the department request to its view; DoctorHostView lets a screen receive the
 * departments under the name getDeptList.
 */
package unnamed;

import com.yf.ymyk.bean.MedicalDeptBean;

public interface InquiryContract {
    interface View extends BaseView {
        void showDepartments(MedicalDeptBean bean);
    }

    /** What the department host screen implements: the departments arrive in getDeptList. */
    interface DoctorHostView extends View {
        void getDeptList(MedicalDeptBean bean);

        /**
         * Forwards the bean unchanged; a screen that overrides this skips getDeptList.
         */
        @Override
        default void showDepartments(MedicalDeptBean bean) {
            getDeptList(bean);
        }
    }

    interface Presenter extends IPresenter<View> {
        void loadDepartments();
    }
}

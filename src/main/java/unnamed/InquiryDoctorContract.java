/*
 * The doctor-list contract: loadDoctors answers in showDoctors, which DoctorListView forwards to
 * showStaffList, so that screen needs only that one method.
 */
package unnamed;

import com.yf.ymyk.bean.MedicalStaffBean;

import java.util.ArrayList;

public interface InquiryDoctorContract {
    interface View extends BaseView {
        void showDoctors(MedicalStaffBean bean);
    }

    /** What the doctor list screen implements: the doctors arrive in showStaffList. */
    interface DoctorListView extends View {
        void showStaffList(MedicalStaffBean bean);

        /**
         * Forwards the bean unchanged; overriding this would bypass showStaffList.
         */
        @Override
        default void showDoctors(MedicalStaffBean bean) {
            showStaffList(bean);
        }
    }

    interface Presenter extends IPresenter<View> {
        /** page: the department the doctors belong to (dept_ID); type: the sort type. */
        void loadDoctors(int page, String keyword, ArrayList<Integer> title_id, String type);
    }
}

/*
 * Declares both doctor searches and both result callbacks as default no-op methods. A screen
 * overrides only the result it shows and a presenter only the search it runs, so calling the other
 * one does nothing.
 */
package unnamed;

import com.yf.ymyk.bean.HospitalAllListBean;
import com.yf.ymyk.bean.MedicalStaffBean;

import java.util.ArrayList;

/**
 * Doctor search. Two screens share it: the search inside one hospital (showDoctorList) and the
 * search over all doctors (showDoctors); each presenter runs one of the two searches.
 */
public interface DoctorContract {
    interface View extends BaseView {
        default void showDoctorList(HospitalAllListBean bean) {
        }

        default void showDoctors(MedicalStaffBean bean) {
        }
    }

    interface Presenter extends IPresenter<View> {
        default void searchDoctors(String hospital_ID, String member_name) {
        }

        default void searchDoctors(int type, String keyword, ArrayList<Integer> title_id, String deptId) {
        }
    }
}

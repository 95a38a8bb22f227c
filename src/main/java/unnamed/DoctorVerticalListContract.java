/*
 * A view that shows the department list and a staff list, with a presenter that loads all
 * departments and loads staff filtered by department, name, title ids and user type.
 */
package unnamed;

import com.yf.ymyk.bean.MedicalDeptBean;
import com.yf.ymyk.bean.MedicalStaffBean;

import java.util.ArrayList;

public interface DoctorVerticalListContract {
    interface View extends BaseView {
        void showDeptList(MedicalDeptBean bean);

        void showStaffList(MedicalStaffBean bean);
    }

    interface Presenter extends IPresenter<View> {
        void loadDepts();

        void loadStaffs(int deptID, String doctorName, ArrayList<Integer> title_id, String userType);
    }
}

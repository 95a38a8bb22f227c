/*
 * Contracts for the department screen: the presenter loads departments by an int id, and the view
 * shows the result, which may be null.
 */
package unnamed;

import com.yf.ymyk.bean.AppointHospitalDeptBean;

import org.jetbrains.annotations.Nullable;

public interface DeptAppointmentViews {
    interface DeptPresenter extends IPresenter<DeptView> {
        void loadDepartments(int id);
    }

    interface DeptView extends BaseView {
        void showDepartment(@Nullable AppointHospitalDeptBean backData);
    }
}

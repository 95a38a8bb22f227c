/*
 * The presenter loads a hospital's departments and its doctors and hands each result to the
 * matching View method. deptId is a nullable Integer so that it can be left out.
 */
package unnamed;

import com.yf.ymyk.bean.AppointDoctorListBean;
import com.yf.ymyk.bean.AppointmentDeptListBean;

public interface AppointmentExpertsContract {
    interface View extends BaseView {
        void showDeptList(AppointmentDeptListBean bean);

        void showDoctorList(AppointDoctorListBean bean);
    }

    interface Presenter extends IPresenter<View> {
        void loadDepartments(int hospitalId);

        void loadDoctors(int hospitalId, Integer deptId, String params);
    }
}

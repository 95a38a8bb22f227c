/*
 * Bridges the contract's show callbacks to the screen's own names: the two default methods forward
 * each bean unchanged, so an implementer writes only onDeptListLoaded and onDoctorListLoaded.
 */
package unnamed;

import com.yf.ymyk.bean.AppointDoctorListBean;
import com.yf.ymyk.bean.AppointmentDeptListBean;

/**
 * The experts screen's view of AppointmentExpertsContract: the lists arrive in onDeptListLoaded and
 * onDoctorListLoaded.
 */
public interface IAppointmentExpertsView extends AppointmentExpertsContract.View {
    void onDeptListLoaded(AppointmentDeptListBean bean);

    void onDoctorListLoaded(AppointDoctorListBean bean);

    /**
     * A screen that overrides this stops onDeptListLoaded from being called.
     */
    @Override
    default void showDeptList(AppointmentDeptListBean bean) {
        onDeptListLoaded(bean);
    }

    @Override
    default void showDoctorList(AppointDoctorListBean bean) {
        onDoctorListLoaded(bean);
    }
}

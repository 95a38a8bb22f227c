/*
 * Pairs a view that receives one hospital's department list with a presenter that loads it by
 * hospital id. ChannelView lets a screen implement onDeptListLoaded instead of showDepartments,
 * because the default forwards one call to the other.
 */
package unnamed;

import com.yf.ymyk.bean.AppointHospitalDeptBean;

public interface DoctorChannelContract {
    interface View extends BaseView {
        void showDepartments(AppointHospitalDeptBean bean);
    }

    /** The department list screen's name for the same view: the departments arrive in onDeptListLoaded. */
    interface ChannelView extends View {
        void onDeptListLoaded(AppointHospitalDeptBean bean);

        @Override
        default void showDepartments(AppointHospitalDeptBean bean) {
            onDeptListLoaded(bean);
        }
    }

    interface Presenter extends IPresenter<View> {
        void loadDepartments(int hospitalId);
    }
}
